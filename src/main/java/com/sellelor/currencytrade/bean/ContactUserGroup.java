/*
 * Wraps one Contact object that carries twenty-seven lists of ContactUser: one per letter field
 * from A to Z, plus OTHER. The outer class holds that Contact by reference. The inner Contact
 * class holds each list by reference through plain setters and getters, with no checks, copying or
 * ordering. Nothing here fills, sorts or merges the lists, so the caller that sets them decides
 * their content. A list that was never set reads back as null. Because Contact is a non-static
 * inner class, every Contact instance is tied to an enclosing ContactUserGroup.
 */
package com.sellelor.currencytrade.bean;

import java.util.List;

public class ContactUserGroup
{
    /**
     * Null until setContact is called. getContact returns exactly the reference last set, so
     * changes made through it are seen by every holder of this group.
     */
    private Contact contact;

    public Contact getContact()
    {
        return contact;
    }

    /**
     * Accepts null and replaces any earlier Contact outright, without merging its lists into the
     * new one.
     */
    public void setContact(Contact contact)
    {
        this.contact = contact;
    }


    /**
     * Non-static, so code that builds one directly needs an existing group, as in group.new
     * Contact(). Building it does not attach it to that group, so setContact must still be called
     * for getContact to return it.
     */
    public class Contact
    {

        /**
         * Each of the twenty-seven list fields starts null and is never defaulted to an empty
         * list, so a caller that iterates one letter must check for null first.
         */
        private List<ContactUser> A;
        private List<ContactUser> B;
        private List<ContactUser> C;
        private List<ContactUser> D;
        private List<ContactUser> E;
        private List<ContactUser> F;
        private List<ContactUser> G;
        private List<ContactUser> H;
        private List<ContactUser> I;
        private List<ContactUser> J;
        private List<ContactUser> K;
        private List<ContactUser> L;
        private List<ContactUser> M;
        private List<ContactUser> N;
        private List<ContactUser> O;
        /**
         * OTHER sits between O and P only in declaration order. It has the same type and handling
         * as the letter fields, through its own setOTHER and getOTHER.
         */
        private List<ContactUser> OTHER;

        private List<ContactUser> P;
        private List<ContactUser> Q;
        private List<ContactUser> R;
        private List<ContactUser> S;
        private List<ContactUser> T;
        private List<ContactUser> U;
        private List<ContactUser> V;
        private List<ContactUser> W;
        private List<ContactUser> X;
        private List<ContactUser> Y;
        private List<ContactUser> Z;

        /**
         * Each setter stores the caller's list itself, not a copy, so later changes the caller
         * makes to that list show through the matching getter. Passing null empties the slot back
         * to null.
         */
        public void setA(List<ContactUser> A)
        {
            this.A = A;
        }

        public void setB(List<ContactUser> B)
        {
            this.B = B;
        }

        public void setC(List<ContactUser> C)
        {
            this.C = C;
        }

        public void setD(List<ContactUser> D)
        {
            this.D = D;
        }

        public void setE(List<ContactUser> E)
        {
            this.E = E;
        }

        public void setF(List<ContactUser> F)
        {
            this.F = F;
        }

        public void setG(List<ContactUser> G)
        {
            this.G = G;
        }

        public void setH(List<ContactUser> H)
        {
            this.H = H;
        }

        public void setI(List<ContactUser> I)
        {
            this.I = I;
        }

        public void setJ(List<ContactUser> J)
        {
            this.J = J;
        }

        public void setK(List<ContactUser> K)
        {
            this.K = K;
        }

        public void setL(List<ContactUser> L)
        {
            this.L = L;
        }

        public void setM(List<ContactUser> M)
        {
            this.M = M;
        }

        public void setN(List<ContactUser> N)
        {
            this.N = N;
        }

        public void setO(List<ContactUser> O)
        {
            this.O = O;
        }

        public void setP(List<ContactUser> P)
        {
            this.P = P;
        }

        public void setQ(List<ContactUser> Q)
        {
            this.Q = Q;
        }

        public void setR(List<ContactUser> R)
        {
            this.R = R;
        }

        public void setS(List<ContactUser> S)
        {
            this.S = S;
        }

        public void setT(List<ContactUser> T)
        {
            this.T = T;
        }

        public void setU(List<ContactUser> U)
        {
            this.U = U;
        }

        public void setV(List<ContactUser> V)
        {
            this.V = V;
        }

        public void setW(List<ContactUser> W)
        {
            this.W = W;
        }

        public void setX(List<ContactUser> X)
        {
            this.X = X;
        }

        public void setY(List<ContactUser> Y)
        {
            this.Y = Y;
        }

        public void setZ(List<ContactUser> Z)
        {
            this.Z = Z;
        }

        public void setOTHER(List<ContactUser> OTHER)
        {
            this.OTHER = OTHER;
        }

        /**
         * Each getter hands back the stored list itself, so adding to or removing from the
         * returned list changes what this Contact holds for every other reader.
         */
        public List<ContactUser> getA()
        {
            return A;
        }

        public List<ContactUser> getB()
        {
            return B;
        }

        public List<ContactUser> getC()
        {
            return C;
        }

        public List<ContactUser> getD()
        {
            return D;
        }

        public List<ContactUser> getE()
        {
            return E;
        }

        public List<ContactUser> getF()
        {
            return F;
        }

        public List<ContactUser> getG()
        {
            return G;
        }

        public List<ContactUser> getH()
        {
            return H;
        }

        public List<ContactUser> getI()
        {
            return I;
        }

        public List<ContactUser> getJ()
        {
            return J;
        }

        public List<ContactUser> getK()
        {
            return K;
        }

        public List<ContactUser> getL()
        {
            return L;
        }

        public List<ContactUser> getM()
        {
            return M;
        }

        public List<ContactUser> getN()
        {
            return N;
        }

        public List<ContactUser> getO()
        {
            return O;
        }

        public List<ContactUser> getP()
        {
            return P;
        }

        public List<ContactUser> getQ()
        {
            return Q;
        }

        public List<ContactUser> getR()
        {
            return R;
        }

        public List<ContactUser> getS()
        {
            return S;
        }

        public List<ContactUser> getT()
        {
            return T;
        }

        public List<ContactUser> getU()
        {
            return U;
        }

        public List<ContactUser> getV()
        {
            return V;
        }

        public List<ContactUser> getW()
        {
            return W;
        }

        public List<ContactUser> getX()
        {
            return X;
        }

        public List<ContactUser> getY()
        {
            return Y;
        }

        public List<ContactUser> getZ()
        {
            return Z;
        }

        /**
         * No method here returns the lists together, so a full pass over all contacts needs the
         * twenty-six letter getters plus this one.
         */
        public List<ContactUser> getOTHER()
        {
            return OTHER;
        }
    }
}
