/*
 * Read-only notice with a title, a description, a picture and detail_url; each getter returns null
 * when its field was never set.
 */
package com.sellelor.currencytrade.bean.v2;

/**
 * 公告
 */
public class NoticeInfo {
    private String title;
    private String desc;
    private String pic;
    private String detail_url;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getPic() {
        return pic;
    }

    public String getDetail_url() {
        return detail_url;
    }
}
