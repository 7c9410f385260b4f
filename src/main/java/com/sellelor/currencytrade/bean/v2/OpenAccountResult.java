/*
 * Carries the record returned after an account-opening submission. Its fields and accessors keep
 * the JSON's snake_case spelling, such as agent_name and id_front_image, so they can be bound by
 * name without annotations. Unlike ExchangeInfo, Orginfo and User, it does not implement
 * Serializable.
 */
package com.sellelor.currencytrade.bean.v2;

/**
 * 提交以后返回的数据
 */
public class OpenAccountResult {

    private int id;
    private String agent_name;
    private int user_id;
    private String realname;
    private String mobile;
    /**
     * The three image fields hold strings exactly as received; nothing here loads or checks them.
     */
    private String id_front_image;
    private String id_back_image;
    private String credit_front_image;

    public void setId(int id) {
        this.id = id;
    }

    public void setAgent_name(String agent_name) {
        this.agent_name = agent_name;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setId_front_image(String id_front_image) {
        this.id_front_image = id_front_image;
    }

    public void setId_back_image(String id_back_image) {
        this.id_back_image = id_back_image;
    }

    public void setCredit_front_image(String credit_front_image) {
        this.credit_front_image = credit_front_image;
    }

    public int getId() {
        return id;
    }

    public String getAgent_name() {
        return agent_name;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getRealname() {
        return realname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getId_front_image() {
        return id_front_image;
    }

    public String getId_back_image() {
        return id_back_image;
    }

    public String getCredit_front_image() {
        return credit_front_image;
    }


}
