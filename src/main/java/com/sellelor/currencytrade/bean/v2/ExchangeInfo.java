/*
 * Holds one exchange's record as parsed from JSON by Gson. Each snake_case key, such as
 * exchange_id or regurl_mobile, is bound to a camelCase field through @SerializedName, while
 * unannotated fields such as name, icon, regurl and banks are matched by their own names. Every
 * accessor is a plain get or set with no checks or conversions, so the object only carries data.
 * Because it implements Serializable, whole instances, including the banks list, can go through
 * Java serialization.
 */
package com.sellelor.currencytrade.bean.v2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 交易所基本信息
 */
public class ExchangeInfo implements Serializable {

    /**
     * regurl_mobile 客户端注册的链接
     */
    private int id;
    private String name;
    /**
     * Gson reads this from the exchange_id key. A key missing from the JSON leaves the int at 0,
     * so a real 0 cannot be told apart from an absent value.
     */
    @SerializedName("exchange_id")
    private int exchangeId;

    @SerializedName("stock_id")
    private int stockId;
    /**
     * state, sort, isLarge and weOpenaccount are raw ints passed through unchanged. No method here
     * turns them into booleans or enums, so callers compare the numbers themselves.
     */
    private int state;
    @SerializedName("flock_id")
    private int flockId;
    /**
     * Both timestamps are kept as the int received; nothing here converts them to dates.
     */
    @SerializedName("create_time")
    private int createTime;
    @SerializedName("update_time")
    private int updateTime;
    private String icon;
    private int sort;
    /**
     * opentime, openweek and commission are kept as free-form strings and are never parsed here.
     */
    private String opentime;
    private String openweek;
    private String commission;
    @SerializedName("we_openaccount")
    private int weOpenaccount;
    @SerializedName("short_name")
    private String shortName;
    private String brief;
    @SerializedName("is_large")
    private int isLarge;
    private String icon2;
    private String regurl;

    /**
     * The annotation binds the JSON key regurl_mobile to this field, which is separate from
     * regurl; regurl is matched by its own name.
     */
    @SerializedName("regurl_mobile")
    private String regUrlMobile;

    public String getRegUrlMobile() {
        return regUrlMobile;
    }

    public void setRegUrlMobile(String regUrlMobile) {
        this.regUrlMobile = regUrlMobile;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setExchangeId(int exchangeId) {
        this.exchangeId = exchangeId;
    }

    public int getExchangeId() {
        return exchangeId;
    }

    public void setStockId(int stockId) {
        this.stockId = stockId;
    }

    public int getStockId() {
        return stockId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }

    public void setFlockId(int flockId) {
        this.flockId = flockId;
    }

    public int getFlockId() {
        return flockId;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getSort() {
        return sort;
    }

    public void setOpentime(String opentime) {
        this.opentime = opentime;
    }

    public String getOpentime() {
        return opentime;
    }

    public void setOpenweek(String openweek) {
        this.openweek = openweek;
    }

    public String getOpenweek() {
        return openweek;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public String getCommission() {
        return commission;
    }

    public void setWeOpenaccount(int weOpenaccount) {
        this.weOpenaccount = weOpenaccount;
    }

    public int getWeOpenaccount() {
        return weOpenaccount;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getBrief() {
        return brief;
    }

    public void setIsLarge(int isLarge) {
        this.isLarge = isLarge;
    }

    public int getIsLarge() {
        return isLarge;
    }

    public void setIcon2(String icon2) {
        this.icon2 = icon2;
    }

    public String getIcon2() {
        return icon2;
    }

    public void setRegurl(String regurl) {
        this.regurl = regurl;
    }

    public String getRegurl() {
        return regurl;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getBanks.
     */
    public void setBanks(List<String> banks) {
        this.banks = banks;
    }

    public List<String> getBanks() {
        return banks;
    }

    /**
     * Declared after its accessors, which makes no difference to Gson or to them. The field stays
     * null when the JSON has no banks key.
     */
    private List<String> banks;
}
