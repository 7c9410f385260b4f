/*
 * Read-only banner with a title and a picture string, both null if never set.
 */
package com.sellelor.currencytrade.bean.v2;

/**
 * 横幅 (banner、broker/activityclip)
 */
public class ScoreHomeBanner {
    private String title;
    private String pic;

    public String getTitle() {
        return title;
    }

    public String getPic() {
        return pic;
    }
}
