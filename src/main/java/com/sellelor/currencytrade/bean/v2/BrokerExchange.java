/*
 * Holds one broker record parsed from a JSON payload, with @SerializedName mapping snake_case keys
 * onto fields. Four nested values (orgInfo, top_brokeruser_info, exchange_info and broker_rules)
 * first land in raw Object fields. On its first call, each of their getters passes the raw value
 * through XGsonUtil.object2json and getObjectFromJson and keeps the typed result in a second
 * field, which later calls return. A setter for the typed field bypasses the raw value. A failed
 * conversion prints its stack trace and yields null.
 */
package com.sellelor.currencytrade.bean.v2;

import com.zaltatra.commonlib.utils.XGsonUtil;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

/**
 * Java serialization of an instance fails unless every non-null field value is itself
 * Serializable, including the raw Object fields and the Orginfo and ExchangeInfo values.
 */
public class BrokerExchange implements Serializable {
    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    private String activity;

    /**
     * The typed value is built only when orgInfo was present and nothing is cached yet; after that
     * the cache is returned even if orgInfoStr later differs. It returns null when orgInfo was
     * absent. If conversion throws, the cache stays null, so the next call converts again.
     */
    public Orginfo getOrginfo() {
        if (orgInfoStr != null && orginfoObj == null) {
            try {
                orginfoObj = XGsonUtil.getObjectFromJson(false, XGsonUtil.object2json(orgInfoStr), Orginfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return orginfoObj;
    }

    /**
     * Storing a value here makes getOrginfo skip orgInfoStr entirely; storing null lets the next
     * getOrginfo call convert the raw value again.
     */
    public void setOrginfoObj(Orginfo orginfoObj) {
        this.orginfoObj = orginfoObj;
    }

    /**
     * Cache filled by getOrginfo or setOrginfoObj; the raw orgInfo value has no setter of its own.
     */
    private Orginfo orginfoObj;
    /**
     * 下面是orgInfo的内容
     */
    @SerializedName("orgInfo")
    private Object orgInfoStr;
    private int orgid;

    private int id;

    @SerializedName("user_id")
    private int userId;

    @SerializedName("exchange_id")
    private int exchangeId;

    @SerializedName("exchange_no")
    private String exchangeNo;

    @SerializedName("superior_user_id")
    private int superiorUserId;

    @SerializedName("superior_agentuid")
    private int superiorAgentuid;

    @SerializedName("top_brokeruser_id")
    private int topBrokeruserId;

    private String contact;

    private String phone;

    private String idcard;

    @SerializedName("idcard_pic")
    private String idcardPic;

    @SerializedName("idcard_pic2")
    private String idcardPic2;

    private String bankcard;

    @SerializedName("bankcard_pic")
    private String bankcardPic;

    @SerializedName("subordinate_count")
    private int subordinateCount;

    @SerializedName("subbroker_count")
    private int subbrokerCount;

    /**
     * Stored as an int, so it holds only whole numbers within int range.
     */
    @SerializedName("trading_amount")
    private int tradingAmount;

    private int level;

    private int state;

    private String comment;

    /**
     * Kept as the raw string; createdDate is a separate Date read from its own created_date key
     * and is not derived from this value.
     */
    @SerializedName("created_at")
    private String createdAt;

    @SerializedName("updated_at")
    private String updatedAt;

    @SerializedName("public_name")
    private String publicName;

    @SerializedName("created_date")
    private Date createdDate;

    @SerializedName("is_howyou_official")
    private int isHowyouOfficial;

    @SerializedName("level_name")
    private String levelName;
    /**
     * 最顶级的经纪人
     */
    @SerializedName("top_brokeruser_info")
    private Object topBrokeruserInfoObj;
    /**
     * Same class as this one, so the parsed top broker carries its own raw top_brokeruser_info,
     * which is converted only when its own getter is called.
     */
    private BrokerExchange topBrokeruserInfo;

    public void setTopBrokeruserInfo(BrokerExchange topBrokeruserInfo) {
        this.topBrokeruserInfo = topBrokeruserInfo;
    }

    /**
     * Converts the raw top_brokeruser_info into a BrokerExchange once and caches it. It returns
     * null when the key was absent or conversion throws, and a later call retries after a failure.
     */
    public BrokerExchange getTopBrokeruserInfo() {
        if (topBrokeruserInfo == null && topBrokeruserInfoObj != null) {
            try {
                topBrokeruserInfo = XGsonUtil.getObjectFromJson(false, XGsonUtil.object2json(topBrokeruserInfoObj), BrokerExchange.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return topBrokeruserInfo;
    }

    @SerializedName("exchange_info")
    private Object exchangeInfoObj;
    private ExchangeInfo exchangeInfo;

    public void setExchangeInfo(ExchangeInfo exchangeInfo) {
        this.exchangeInfo = exchangeInfo;
    }

    /**
     * Works like getOrginfo: the cached ExchangeInfo wins, the raw exchange_info is converted only
     * while the cache is null, and failure leaves the cache null.
     */
    public ExchangeInfo getExchangeInfo() {

        if(exchangeInfo == null && exchangeInfoObj != null) {
            try {
                exchangeInfo = XGsonUtil.getObjectFromJson(false, XGsonUtil.object2json(exchangeInfoObj), ExchangeInfo.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return exchangeInfo;
    }

    /**
     * Filled lazily from brokerRulesObj or directly by setBrokerRules; a non-null value here hides
     * the raw broker_rules from then on.
     */
    private Map<String, Object> brokerRules;
    @SerializedName("broker_rules")
    private Object brokerRulesObj;
    public Map<String, Object> getBrokerRules() {
        if(brokerRules == null && brokerRulesObj != null) {
            try {
                // Parsing into the raw Map class gives an unchecked assignment, and nested values
                // keep whatever types the parser picks for untyped JSON, so callers must cast each
                // value they read.
                brokerRules = XGsonUtil.getObjectFromJson(false, XGsonUtil.object2json(brokerRulesObj), Map.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return brokerRules;
    }

    public void setBrokerRules(Map<String, Object> brokerRules) {
        this.brokerRules = brokerRules;
    }


    /**
     * The accessors from here on only read or write their field, with no conversion or checks.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUserId() {
        return userId;
    }

    public void setExchangeId(int exchangeId) {
        this.exchangeId = exchangeId;
    }

    public int getExchangeId() {
        return exchangeId;
    }

    public void setExchangeNo(String exchangeNo) {
        this.exchangeNo = exchangeNo;
    }

    public String getExchangeNo() {
        return exchangeNo;
    }

    public void setSuperiorUserId(int superiorUserId) {
        this.superiorUserId = superiorUserId;
    }

    public int getSuperiorUserId() {
        return superiorUserId;
    }

    public void setSuperiorAgentuid(int superiorAgentuid) {
        this.superiorAgentuid = superiorAgentuid;
    }

    public int getSuperiorAgentuid() {
        return superiorAgentuid;
    }

    public void setOrgid(int orgid) {
        this.orgid = orgid;
    }

    public int getOrgid() {
        return orgid;
    }

    public void setTopBrokeruserId(int topBrokeruserId) {
        this.topBrokeruserId = topBrokeruserId;
    }

    public int getTopBrokeruserId() {
        return topBrokeruserId;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContact() {
        return contact;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public String getIdcard() {
        return idcard;
    }

    public void setIdcardPic(String idcardPic) {
        this.idcardPic = idcardPic;
    }

    public String getIdcardPic() {
        return idcardPic;
    }

    public void setIdcardPic2(String idcardPic2) {
        this.idcardPic2 = idcardPic2;
    }

    public String getIdcardPic2() {
        return idcardPic2;
    }

    public void setBankcard(String bankcard) {
        this.bankcard = bankcard;
    }

    public String getBankcard() {
        return bankcard;
    }

    public void setBankcardPic(String bankcardPic) {
        this.bankcardPic = bankcardPic;
    }

    public String getBankcardPic() {
        return bankcardPic;
    }

    public void setSubordinateCount(int subordinateCount) {
        this.subordinateCount = subordinateCount;
    }

    public int getSubordinateCount() {
        return subordinateCount;
    }

    public void setSubbrokerCount(int subbrokerCount) {
        this.subbrokerCount = subbrokerCount;
    }

    public int getSubbrokerCount() {
        return subbrokerCount;
    }

    public void setTradingAmount(int tradingAmount) {
        this.tradingAmount = tradingAmount;
    }

    public int getTradingAmount() {
        return tradingAmount;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getComment() {
        return comment;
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

    public void setPublicName(String publicName) {
        this.publicName = publicName;
    }

    public String getPublicName() {
        return publicName;
    }

    public void setCreatedDate(Date createdDate) {
        this.createdDate = createdDate;
    }

    /**
     * Returns the stored Date reference itself, so a caller that mutates it changes this bean too.
     */
    public Date getCreatedDate() {
        return createdDate;
    }

    public void setIsHowyouOfficial(int isHowyouOfficial) {
        this.isHowyouOfficial = isHowyouOfficial;
    }

    public int getIsHowyouOfficial() {
        return isHowyouOfficial;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public String getLevelName() {
        return levelName;
    }
}
