/*
 * Read-only performance counts. Gson @SerializedName maps the snake_case keys onto the camelCase
 * fields, while level keeps its own name. Every field is an int that reads 0 when its key is
 * missing.
 */
package com.sellelor.currencytrade.bean.v2;

import com.google.gson.annotations.SerializedName;

/**
 * 经纪人在交易所的业绩 (broker/userinfo)
 */
public class BrokerUserInfoExchangeTotal {

    @SerializedName("total_subbroker_count")
    private int totalSubbrokerCount;
    private int level;
    @SerializedName("subordinate_count")
    private int subordinateCount;
    @SerializedName("subbroker_count")
    private int subbrokerCount;
    @SerializedName("trading_amount")
    private int tradingAmount;

    public int getTotalSubbrokerCount() {
        return totalSubbrokerCount;
    }

    public int getLevel() {
        return level;
    }

    public int getSubordinateCount() {
        return subordinateCount;
    }

    public int getSubbrokerCount() {
        return subbrokerCount;
    }

    public int getTradingAmount() {
        return tradingAmount;
    }
}
