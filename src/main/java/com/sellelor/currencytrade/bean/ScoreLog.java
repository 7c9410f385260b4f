/*
 * Read-only points log entry: text and an icon for display, a point amount, a model_type tag and,
 * through ModelSourceData, optional nested goods and order details.
 */
package com.sellelor.currencytrade.bean;

/**
 * 积分记录
 */
public class ScoreLog {
    private String icon;
    private String desc;
    private String detail;
    private String created_at;
    /**
     * An int that reads 0 when never set.
     */
    private int point;
    /**
     * 如 BUY_THE_GOODS
     */
    private String model_type;
    private ModelSourceData model_source_data;

    public String getIcon() {
        return icon;
    }

    public String getDesc() {
        return desc;
    }

    public String getDetail() {
        return detail;
    }

    public String getCreated_at() {
        return created_at;
    }

    public int getPoint() {
        return point;
    }

    public String getModel_type() {
        return model_type;
    }

    public ModelSourceData getModel_source_data() {
        return model_source_data;
    }

    /**
     * Holds goods_info and order_info, either of which may be null, so check each one before
     * reading its name or creation_date.
     */
    public static class ModelSourceData {
        private GoodsInfoEntity goods_info;
        private OrderInfoEntity order_info;

        public GoodsInfoEntity getGoods_info() {
            return goods_info;
        }

        public OrderInfoEntity getOrder_info() {
            return order_info;
        }
    }

    public static class GoodsInfoEntity {
        private String name;

        public String getName() {
            return name;
        }
    }

    /**
     * creation_date stays a raw string, and no parsing happens here.
     */
    public static class OrderInfoEntity {
        private String creation_date;

        public String getCreation_date() {
            return creation_date;
        }
    }
}
