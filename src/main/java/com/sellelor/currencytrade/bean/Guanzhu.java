/*
 * Stores a count, ids, two int flags, a name and a create time through plain getter/setter pairs,
 * with no checks or conversion.
 */
package com.sellelor.currencytrade.bean;

public class Guanzhu
{

    private int  sum;
    /**
     * flock_code is a long here, while DianziPan and DianziPanTop hold flock_code as a String.
     * Values moving between these classes therefore need an explicit conversion.
     */
    private long flock_code;
    /**
     * Returned unscaled, unlike DianziPan.getCreate_time, which multiplies by 1000.
     */
    private long create_time;
    private long id;
    private int  state;
    private int  is_closing;

    private String electron_number_name;

    public long getCreate_time()
    {
        return create_time;
    }

    public void setCreate_time(long create_time)
    {
        this.create_time = create_time;
    }

    public String getElectron_number_name()
    {
        return electron_number_name;
    }

    public void setElectron_number_name(String electron_number_name)
    {
        this.electron_number_name = electron_number_name;
    }

    public long getFlock_code()
    {
        return flock_code;
    }

    public void setFlock_code(long flock_code)
    {
        this.flock_code = flock_code;
    }

    public long getId()
    {
        return id;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public int getIs_closing()
    {
        return is_closing;
    }

    public void setIs_closing(int is_closing)
    {
        this.is_closing = is_closing;
    }

    public int getState()
    {
        return state;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    public int getSum()
    {
        return sum;
    }

    public void setSum(int sum)
    {
        this.sum = sum;
    }
}
