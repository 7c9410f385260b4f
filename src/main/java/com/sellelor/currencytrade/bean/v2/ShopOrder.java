/*
 * Read-only order line: a title, a quantity with its unit, an int point cost, a float price,
 * status display text and a thumbnail.
 */
package com.sellelor.currencytrade.bean.v2;

/**
 * 商城订单 (userCode/{uid}/order)
 */
public class ShopOrder {
    private String title;
    private int quantity;
    private String unit;
    private int point;
    /**
     * price is a float, so format it before showing it as money.
     */
    private float price;
    private String status_human;
    private String thumbnail;

    public String getTitle() {
        return title;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getUnit() {
        return unit;
    }

    public int getPoint() {
        return point;
    }

    public float getPrice() {
        return price;
    }

    public String getStatus_human() {
        return status_human;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
