/*
 * Serializable, read-only news item. id and create_time are primitive longs that read 0 when never
 * set, so a missing time maps to the epoch.
 */
package com.sellelor.currencytrade.bean.pojo;

import java.io.Serializable;

/**
 * 资讯; create_time 为毫秒
 */
public class NewsBean implements Serializable {
    private long id;
    private String title;
    private String src;
    private String content;
    private String pic;
    private String url;
    /**
     * This millisecond value can go straight to new Date(long) or Calendar.setTimeInMillis.
     */
    private long create_time;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSrc() {
        return src;
    }

    public String getContent() {
        return content;
    }

    public String getPic() {
        return pic;
    }

    public String getUrl() {
        return url;
    }

    public long getCreate_time() {
        return create_time;
    }
}
