/*
 * Serializable id and name pair with getters and setters, so it can be built in code as well as
 * read.
 */
package com.sellelor.currencytrade.bean.v2;

import java.io.Serializable;

/**
 * 公告分类
 */
public class NoticeCategory implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
