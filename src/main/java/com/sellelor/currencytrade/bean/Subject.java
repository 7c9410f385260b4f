/*
 * Write-only holder: id and name have setters but no getters here.
 */
package com.sellelor.currencytrade.bean;

/**
 * 频道 (SubjectController 的默认频道列表)
 */
public class Subject {
    private Long id;
    private String name;

    public void setId(Long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
