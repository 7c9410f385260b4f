/*
 * Read-only link entry: a display name, an image string and a target url, each null if never set.
 */
package com.sellelor.currencytrade.bean.v2;

/**
 * 官网导航 (webGuide/)
 */
public class WebGuideBean {
    private String name;
    private String image;
    private String url;

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
