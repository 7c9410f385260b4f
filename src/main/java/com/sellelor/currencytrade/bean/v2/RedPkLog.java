/*
 * Read-only red packet log: goods_info holds the packet's name, totals and remaining figures,
 * my_result holds the viewer's own share or null, and logs lists each recipient with user info and
 * an amount. Amounts are doubles and counts are ints.
 */
package com.sellelor.currencytrade.bean.v2;

import java.util.List;

/**
 * 红包领取记录 (redPacket/{id}/logs)
 */
public class RedPkLog {
    private GoodsInfoEntity goods_info;
    /**
     * 自己领到的; 没领到时为 null
     */
    private MyResultEntity my_result;
    /**
     * null when never set, not an empty list, so check it before iterating.
     */
    private List<LogsEntity> logs;

    public GoodsInfoEntity getGoods_info() {
        return goods_info;
    }

    public MyResultEntity getMy_result() {
        return my_result;
    }

    public List<LogsEntity> getLogs() {
        return logs;
    }

    public static class GoodsInfoEntity {
        private String name;
        private int total_num;
        private int remain_num;
        /**
         * The _human amounts are doubles, so format them for display to control the decimals.
         */
        private double total_amount_human;
        private double remain_amount_human;

        public String getName() {
            return name;
        }

        public int getTotal_num() {
            return total_num;
        }

        public int getRemain_num() {
            return remain_num;
        }

        public double getTotal_amount_human() {
            return total_amount_human;
        }

        public double getRemain_amount_human() {
            return remain_amount_human;
        }
    }

    public static class MyResultEntity {
        private double amount_human;

        public double getAmount_human() {
            return amount_human;
        }
    }

    /**
     * One recipient entry; user_info may be null, so guard it before reading head or name.
     */
    public static class LogsEntity {
        private UserInfoEntity user_info;
        private double amount_human;

        public UserInfoEntity getUser_info() {
            return user_info;
        }

        public double getAmount_human() {
            return amount_human;
        }
    }

    /**
     * Shared shape for a recipient's head image and name strings.
     */
    public static class UserInfoEntity {
        private String head;
        private String name;

        public String getHead() {
            return head;
        }

        public String getName() {
            return name;
        }
    }
}
