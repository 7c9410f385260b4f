/*
 * Read-only record of six strings: three flags, a remaining value and two URLs. Each getter
 * returns the raw field, which is null if it was never set, so any numeric use of remain needs
 * parsing first.
 */
package com.sellelor.currencytrade.bean;

/**
 * 活动信息 (activity1610/info); 各标志位均为字符串 "0"/"1"
 */
public class NewActivity {
    private String isOpen;
    private String isRecommend;
    private String isReceived;
    private String remain;
    private String url;
    private String logUrl;

    public String getIsOpen() {
        return isOpen;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public String getIsReceived() {
        return isReceived;
    }

    public String getRemain() {
        return remain;
    }

    public String getUrl() {
        return url;
    }

    public String getLogUrl() {
        return logUrl;
    }
}
