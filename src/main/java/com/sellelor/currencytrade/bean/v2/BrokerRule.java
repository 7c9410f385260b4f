/*
 * Holds one broker rule record read from JSON. It links an exchange, a user and a broker user, and
 * carries a level and name, three count fields, a benefit string, a state and two timestamps. Each
 * field has a plain getter and setter.
 */
package com.sellelor.currencytrade.bean.v2;

import com.google.gson.annotations.SerializedName;

/**
 * Not Serializable, unlike BrokerExchange, so an instance cannot be written by Java serialization
 * as it stands.
 */
public class BrokerRule {

    private int id;
    @SerializedName("exchange_id")
    private int exchangeId;
    @SerializedName("user_id")
    private int userId;
    /**
     * A separate key from user_id; the two are read independently and never compared here.
     */
    @SerializedName("brokeruser_id")
    private int brokeruserId;
    private int level;
    private String name;
    /**
     * subordinate_count, subbroker_count and trading_amount use the same JSON keys as the matching
     * BrokerExchange fields, so both classes read those values alike.
     */
    @SerializedName("subordinate_count")
    private int subordinateCount;
    @SerializedName("subbroker_count")
    private int subbrokerCount;
    @SerializedName("trading_amount")
    private int tradingAmount;
    /**
     * Kept as a free-form string; nothing in this class parses it.
     */
    private String benefit;
    private int state;
    /**
     * Both timestamps stay as strings exactly as received, with no date parsing.
     */
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("updated_at")
    private String updatedAt;

    /**
     * The accessors below copy values in and out without validation.
     */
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

    public void setBrokeruserId(int brokeruserId) {
        this.brokeruserId = brokeruserId;
    }

    public int getBrokeruserId() {
        return brokeruserId;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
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

    public void setBenefit(String benefit) {
        this.benefit = benefit;
    }

    public String getBenefit() {
        return benefit;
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
}
