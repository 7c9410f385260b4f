/*
 * Read-only title and content; AccountShareActivity reads it back with getSerializableExtra and
 * renders content through Html.fromHtml.
 */
package com.sellelor.currencytrade.bean.v2;

import java.io.Serializable;

/**
 * 机构的推广文章 (orginfo.broker_article), 交给 AccountShareActivity 展示
 */
public class BrokerArticle implements Serializable {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
