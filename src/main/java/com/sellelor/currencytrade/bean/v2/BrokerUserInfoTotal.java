/*
 * Holds three totals read from JSON keys with a total_ prefix, each exposed through a plain getter
 * and setter.
 */
package com.sellelor.currencytrade.bean.v2;

import com.google.gson.annotations.SerializedName;

public class BrokerUserInfoTotal {

    /**
     * A key missing from the payload leaves its int at 0, which reads the same as a real zero
     * total.
     */
    @SerializedName("total_staff_count")
    private int totalStaffCount;
    @SerializedName("total_subbroker_count")
    private int totalSubbrokerCount;
    @SerializedName("total_trading_amount")
    private int totalTradingAmount;

    public void setTotalStaffCount(int totalStaffCount) {
        this.totalStaffCount = totalStaffCount;
    }

    public int getTotalStaffCount() {
        return totalStaffCount;
    }

    public void setTotalSubbrokerCount(int totalSubbrokerCount) {
        this.totalSubbrokerCount = totalSubbrokerCount;
    }

    public int getTotalSubbrokerCount() {
        return totalSubbrokerCount;
    }

    public void setTotalTradingAmount(int totalTradingAmount) {
        this.totalTradingAmount = totalTradingAmount;
    }

    public int getTotalTradingAmount() {
        return totalTradingAmount;
    }
}
