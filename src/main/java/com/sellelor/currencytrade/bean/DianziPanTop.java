/*
 * Carries one record of counts, amounts, a group of ganapati_* fields, flock identifiers and two
 * timestamps as plain getter/setter pairs. Each accessor reads or writes a single field with no
 * scaling or checks. Unlike DianziPan.getCreate_time, getCreate_time here returns the stored value
 * unchanged. The class does not implement Serializable, so Java serialization rejects it where
 * DianziPan would be accepted.
 */
package com.sellelor.currencytrade.bean;

public class DianziPanTop
{
    /**
     * day_add_sum and sumUser are int, so they cannot hold counts above Integer.MAX_VALUE. Their
     * setters store any int given, including negatives.
     */
    private int    day_add_sum;
    private long   create_time;//创建时间
    private String flock_name;
    private long   update_time;//更新时间
    private int    is_closing;// 收盘  1  表示收盘了
    /**
     * state accepts any int. Nothing here defines or checks its allowed values.
     */
    private int    state;
    private String ganapati_name;// mpName
    private long   ganapati_id;
    private String ganapati_head;
    /**
     * Both amounts are doubles stored and returned as given, with no rounding or formatted String
     * companion as DianziPan has.
     */
    private double deal_measure; // total
    private double make_gross;// deal
    private long   flock_id;// 属于哪个flock
    private int    ganapati_head_state;// 1 开启 0 关闭 表示 头像显示 监控 不监控
    private String flock_code;
    private int    sumUser;// 关注  人数
    /**
     * id is a separate long from ganapati_id and flock_id. Setting one never changes the others.
     */
    private long   id;

    public long getCreate_time()
    {
        return create_time;
    }

    public void setCreate_time(long create_time)
    {
        this.create_time = create_time;
    }

    public double getDeal_measure()
    {
        return deal_measure;
    }

    public void setDeal_measure(double deal_measure)
    {
        this.deal_measure = deal_measure;
    }

    public long getFlock_id()
    {
        return flock_id;
    }

    public void setFlock_id(long flock_id)
    {
        this.flock_id = flock_id;
    }

    public String getGanapati_head()
    {
        return ganapati_head;
    }

    public void setGanapati_head(String ganapati_head)
    {
        this.ganapati_head = ganapati_head;
    }

    public int getGanapati_head_state()
    {
        return ganapati_head_state;
    }

    public void setGanapati_head_state(int ganapati_head_state)
    {
        this.ganapati_head_state = ganapati_head_state;
    }

    public long getGanapati_id()
    {
        return ganapati_id;
    }

    public void setGanapati_id(long ganapati_id)
    {
        this.ganapati_id = ganapati_id;
    }

    public String getGanapati_name()
    {
        return ganapati_name;
    }

    public void setGanapati_name(String ganapati_name)
    {
        this.ganapati_name = ganapati_name;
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

    public double getMake_gross()
    {
        return make_gross;
    }

    public void setMake_gross(double make_gross)
    {
        this.make_gross = make_gross;
    }

    public int getState()
    {
        return state;
    }

    public void setState(int state)
    {
        this.state = state;
    }

    public long getUpdate_time()
    {
        return update_time;
    }

    public void setUpdate_time(long update_time)
    {
        this.update_time = update_time;
    }

    public int getDay_add_sum()
    {
        return day_add_sum;
    }

    public void setDay_add_sum(int day_add_sum)
    {
        this.day_add_sum = day_add_sum;
    }

    public int getSumUser()
    {
        return sumUser;
    }

    public void setSumUser(int sumUser)
    {
        this.sumUser = sumUser;
    }

    public String getFlock_name()
    {
        return flock_name;
    }

    /**
     * flock_name and flock_code are stored independently of flock_id, so all three must be set for
     * a consistent record.
     */
    public void setFlock_name(String flock_name) {
        this.flock_name = flock_name;
    }

    public String getFlock_code() {
        return flock_code;
    }

    public void setFlock_code(String flock_code) {
        this.flock_code = flock_code;
    }





}
