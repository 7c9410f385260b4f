/*
 * Order result: need_to_pay says whether a payment step follows, payment_type names the method,
 * and PaymentParams carries the order's payment parameters as strings. All fields are read-only,
 * and their names copy snake_case keys, so a mapper that reads by field name fills them without
 * annotations.
 */
package com.sellelor.currencytrade.bean;

/**
 * 下单结果 (shop/order)
 */
public class OrderInfo {
    /**
     * Defaults to false when never set, so a missing flag reads as no payment needed.
     */
    private boolean need_to_pay;
    private String payment_type;
    private PaymentParams payment_params;

    public boolean isNeed_to_pay() {
        return need_to_pay;
    }

    public String getPayment_type() {
        return payment_type;
    }

    public PaymentParams getPayment_params() {
        return payment_params;
    }

    /**
     * 支付宝订单参数
     */
    public static class PaymentParams {
        private String sign;
        private String partner;
        private String seller_id;
        private String out_trade_no;
        private String subject;
        /**
         * total_fee is held as a string and must be parsed before any arithmetic.
         */
        private String total_fee;
        private String notify_url;
        private String service;
        private String payment_type;
        private String _input_charset;
        private String it_b_pay;

        public String getSign() {
            return sign;
        }

        public String getPartner() {
            return partner;
        }

        public String getSeller_id() {
            return seller_id;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public String getSubject() {
            return subject;
        }

        public String getTotal_fee() {
            return total_fee;
        }

        public String getNotify_url() {
            return notify_url;
        }

        public String getService() {
            return service;
        }

        public String getPayment_type() {
            return payment_type;
        }

        /**
         * The getter name keeps the field's leading underscore.
         */
        public String get_input_charset() {
            return _input_charset;
        }

        public String getIt_b_pay() {
            return it_b_pay;
        }
    }
}
