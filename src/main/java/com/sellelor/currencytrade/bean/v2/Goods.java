/*
 * Serializable, read-only collection item: an id and a name, two image strings, a fractional
 * quantity, an integer total_amount, and a state with its display text state_human.
 */
package com.sellelor.currencytrade.bean.v2;

import java.io.Serializable;

/**
 * 我的藏品 (userCode/{uid}/goods)
 */
public class Goods implements Serializable {
    private int goods_id;
    private String goods_name;
    private String thumbnail;
    private String image;
    /**
     * quantity is a double, so formatting it before display avoids a trailing ".0".
     */
    private double quantity;
    private int total_amount;
    /**
     * exchange 或其他
     */
    private String state;
    private String state_human;

    public int getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getImage() {
        return image;
    }

    public double getQuantity() {
        return quantity;
    }

    public int getTotal_amount() {
        return total_amount;
    }

    /**
     * Null when never set, so compare it as "exchange".equals(getState()).
     */
    public String getState() {
        return state;
    }

    public String getState_human() {
        return state_human;
    }
}
