/*
 * Holds twenty-seven lists of User: one for each field from A to Z, plus one named OTHER. Each
 * list has a getter and a setter that store and return the list reference itself. Nothing here
 * groups, sorts, fills or checks the lists. A list that was never set stays null rather than
 * empty, so callers must null-check each getter before they iterate.
 */
package com.sellelor.currencytrade.bean.v2;

import java.util.List;

/**
 * Not Serializable, so unlike BrokerExchange and DaVMessage, an instance cannot be written by Java
 * serialization.
 */
public class ContactGroup {

    private List<User> A;
    private List<User> B;
    private List<User> C;
    private List<User> D;
    private List<User> E;
    private List<User> F;
    private List<User> G;
    private List<User> H;
    private List<User> I;
    private List<User> J;
    private List<User> K;
    private List<User> L;
    private List<User> M;
    private List<User> N;
    private List<User> O;
    /**
     * OTHER is declared between O and P, but its setter and getter come last in their blocks
     * rather than beside O's.
     */
    private List<User> OTHER;
    private List<User> P;
    private List<User> Q;
    private List<User> R;
    private List<User> S;
    private List<User> T;
    private List<User> U;
    private List<User> V;
    private List<User> W;
    private List<User> X;
    private List<User> Y;
    private List<User> Z;

    /**
     * Setters keep the caller's list without copying, so later changes the caller makes to that
     * list show through the getters.
     */
    public void setA(List<User> A) {
        this.A = A;
    }

    public void setB(List<User> B) {
        this.B = B;
    }

    public void setC(List<User> C) {
        this.C = C;
    }

    public void setD(List<User> D) {
        this.D = D;
    }

    public void setE(List<User> E) {
        this.E = E;
    }

    public void setF(List<User> F) {
        this.F = F;
    }

    public void setG(List<User> G) {
        this.G = G;
    }

    public void setH(List<User> H) {
        this.H = H;
    }

    public void setI(List<User> I) {
        this.I = I;
    }

    public void setJ(List<User> J) {
        this.J = J;
    }

    public void setK(List<User> K) {
        this.K = K;
    }

    public void setL(List<User> L) {
        this.L = L;
    }

    public void setM(List<User> M) {
        this.M = M;
    }

    public void setN(List<User> N) {
        this.N = N;
    }

    public void setO(List<User> O) {
        this.O = O;
    }

    public void setP(List<User> P) {
        this.P = P;
    }

    public void setQ(List<User> Q) {
        this.Q = Q;
    }

    public void setR(List<User> R) {
        this.R = R;
    }

    public void setS(List<User> S) {
        this.S = S;
    }

    public void setT(List<User> T) {
        this.T = T;
    }

    public void setU(List<User> U) {
        this.U = U;
    }

    public void setV(List<User> V) {
        this.V = V;
    }

    public void setW(List<User> W) {
        this.W = W;
    }

    public void setX(List<User> X) {
        this.X = X;
    }

    public void setY(List<User> Y) {
        this.Y = Y;
    }

    public void setZ(List<User> Z) {
        this.Z = Z;
    }

    /**
     * Stores the OTHER list under the same rule as the single-letter setters: the reference is
     * kept, not copied.
     */
    public void setOTHER(List<User> OTHER) {
        this.OTHER = OTHER;
    }

    /**
     * Getters return the stored list itself, or null if it was never set, so a caller that adds to
     * the result changes this group.
     */
    public List<User> getA() {
        return A;
    }

    public List<User> getB() {
        return B;
    }

    public List<User> getC() {
        return C;
    }

    public List<User> getD() {
        return D;
    }

    public List<User> getE() {
        return E;
    }

    public List<User> getF() {
        return F;
    }

    public List<User> getG() {
        return G;
    }

    public List<User> getH() {
        return H;
    }

    public List<User> getI() {
        return I;
    }

    public List<User> getJ() {
        return J;
    }

    public List<User> getK() {
        return K;
    }

    public List<User> getL() {
        return L;
    }

    public List<User> getM() {
        return M;
    }

    public List<User> getN() {
        return N;
    }

    public List<User> getO() {
        return O;
    }

    public List<User> getP() {
        return P;
    }

    public List<User> getQ() {
        return Q;
    }

    public List<User> getR() {
        return R;
    }

    public List<User> getS() {
        return S;
    }

    public List<User> getT() {
        return T;
    }

    public List<User> getU() {
        return U;
    }

    public List<User> getV() {
        return V;
    }

    public List<User> getW() {
        return W;
    }

    public List<User> getX() {
        return X;
    }

    public List<User> getY() {
        return Y;
    }

    public List<User> getZ() {
        return Z;
    }

    /**
     * Returns OTHER on the same terms as the other getters, null included.
     */
    public List<User> getOTHER() {
        return OTHER;
    }
}
