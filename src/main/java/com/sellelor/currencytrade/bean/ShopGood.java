/*
 * Shop item with an id, a name, image and detail strings, and a list of purchase options.
 * getPurchase_type(String) walks that list and returns the first entry whose type equals the
 * argument. PurchaseTypeEntity is Serializable, so an option can be serialized on its own even
 * though ShopGood is not.
 */
package com.sellelor.currencytrade.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 积分商城商品 (shop/goods)
 */
public class ShopGood {
    private int id;
    private String name;
    private String thumbnail;
    private String detail_url;
    /**
     * 可用的购买方式: point / mixed / money
     */
    private ArrayList<PurchaseTypeEntity> purchase_type;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public ArrayList<PurchaseTypeEntity> getPurchase_type() {
        return purchase_type;
    }

    /**
     * 第一个该类型的购买方式, 没有时返回 null
     */
    public PurchaseTypeEntity getPurchase_type(String type) {
        // A null list returns null, the same result as no match.
        if (purchase_type != null) {
            for (PurchaseTypeEntity entity : purchase_type) {
                // type must be non-null here, while entries with a null type simply never match.
                if (type.equals(entity.getType())) {
                    return entity;
                }
            }
        }
        return null;
    }

    public static class PurchaseTypeEntity implements Serializable {
        private String type;
        private int point;
        private float price;

        public String getType() {
            return type;
        }

        public int getPoint() {
            return point;
        }

        public float getPrice() {
            return price;
        }
    }
}
