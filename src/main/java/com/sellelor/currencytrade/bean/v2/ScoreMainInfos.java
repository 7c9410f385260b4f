/*
 * Read-only profile made of three nested parts: point totals, an order count and user info. Any
 * part is null if it was never set, so check it before calling its getters.
 */
package com.sellelor.currencytrade.bean.v2;

/**
 * 积分商城个人信息 (shop/user/{id}/profile)
 */
public class ScoreMainInfos {
    private PointEntity point;
    private OrderEntity order;
    private UserInfoEntity user_info;

    public PointEntity getPoint() {
        return point;
    }

    public OrderEntity getOrder() {
        return order;
    }

    public UserInfoEntity getUser_info() {
        return user_info;
    }

    public static class PointEntity {
        /**
         * Both counts are ints and read 0 when never set.
         */
        private int number;
        private int earned_today_number;

        public int getNumber() {
            return number;
        }

        public int getEarned_today_number() {
            return earned_today_number;
        }
    }

    public static class OrderEntity {
        private int count;

        public int getCount() {
            return count;
        }
    }

    public static class UserInfoEntity {
        /**
         * 今天是否已签到 0/1
         */
        private int is_checkin;

        public int getIs_checkin() {
            return is_checkin;
        }

        /**
         * The only setter in the class, letting callers change the check-in flag in place on an
         * existing object.
         */
        public void setIs_checkin(int is_checkin) {
            this.is_checkin = is_checkin;
        }
    }
}
