/*
 * Read-only pair of image strings, idCard and bankcard, each null if never set.
 */
package com.sellelor.currencytrade.bean;

/**
 * 开户示例图片 (stockAccount/referenceImage)
 */
public class StockAccountImage {
    private String idCard;
    private String bankcard;

    public String getIdCard() {
        return idCard;
    }

    public String getBankcard() {
        return bankcard;
    }
}
