/*
 * Holds an organisation record parsed by Gson, with snake_case keys bound through @SerializedName.
 * Most members are plain accessors. The exception is broker_article: Gson stores it in an untyped
 * Object field, and getBrokerArticle turns it into a typed BrokerArticle on first use and caches
 * the result in a second field. Read it through getBrokerArticle, because the typed field is not
 * filled from broker_article at parse time.
 */
package com.sellelor.currencytrade.bean.v2;

import com.zaltatra.commonlib.utils.XGsonUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 机构信息
 */
public class Orginfo implements Serializable {

    private int id;
    @SerializedName("exchange_id")
    private int exchangeId;
    @SerializedName("user_id")
    private int userId;
    /**
     * An int flag kept as received; no method here interprets its values.
     */
    @SerializedName("is_howyou_official")
    private int isHowyouOfficial;
    private String name;
    @SerializedName("legal_person")
    private String legalPerson;
    @SerializedName("business_license")
    private String businessLicense;
    @SerializedName("brought_account")
    private String broughtAccount;
    private String bankname;
    private int state;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;
    // 原始的 broker_article 数据，在 getBrokerArticle 中按需解析
    @SerializedName("broker_article")
    private Object brokerArticleObj;
    /**
     * This field is bound only to a brokerArticle key, so input that carries broker_article leaves
     * it null at first. It is filled by setBrokerArticle or lazily from brokerArticleObj.
     */
    private BrokerArticle brokerArticle;


    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setExchangeId(int exchangeId) {
        this.exchangeId = exchangeId;
    }

    public int getExchangeId() {
        return exchangeId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public void setIsHowyouOfficial(int isHowyouOfficial) {
        this.isHowyouOfficial = isHowyouOfficial;
    }

    public int getIsHowyouOfficial() {
        return isHowyouOfficial;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public void setBroughtAccount(String broughtAccount) {
        this.broughtAccount = broughtAccount;
    }

    public String getBroughtAccount() {
        return broughtAccount;
    }

    public void setBankname(String bankname) {
        this.bankname = bankname;
    }

    public String getBankname() {
        return bankname;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * A value set here wins over the raw data, because getBrokerArticle converts brokerArticleObj
     * only while this field is null. Setting null makes the next get convert again.
     */
    public void setBrokerArticle(BrokerArticle brokerArticle) {
        this.brokerArticle = brokerArticle;
    }

    public BrokerArticle getBrokerArticle() {
        // Conversion runs only when nothing is cached and raw data exists. With no broker_article
        // in the JSON, the method just returns null.
        if (brokerArticle == null && brokerArticleObj != null) {
            try {
                // For a JSON object, Gson fills an Object field with a generic map. Here that
                // value is written back to JSON text with object2json and parsed again as
                // BrokerArticle.
                brokerArticle = XGsonUtil.getObjectFromJson(false, XGsonUtil.object2json(brokerArticleObj), BrokerArticle.class);
            } catch (Exception e) {
                // On failure the cache stays null, so this call returns null and each later call
                // tries the same conversion again.
                e.printStackTrace();
            }
        }
        return brokerArticle;
    }
}
