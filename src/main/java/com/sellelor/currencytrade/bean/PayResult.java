/*
 * Parses the raw result once, in the constructor, and keeps only the resultStatus value.
 */
package com.sellelor.currencytrade.bean;

/**
 * 支付宝同步返回结果, 形如 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
    private String resultStatus;

    public PayResult(String rawResult) {
        resultStatus = getValue(rawResult, "resultStatus");
    }

    /**
     * 取 key={...} 花括号中的内容; 没有时返回 null
     */
    private static String getValue(String raw, String key) {
        if (raw == null) {
            return null;
        }
        String prefix = key + "={";
        int start = raw.indexOf(prefix);
        if (start == -1) {
            return null;
        }
        start += prefix.length();
        // For "resultStatus={9000};memo={}", start lands just after "resultStatus={", and end is
        // the first "};" after it, giving "9000"; when there is no "};", the last "}" closes the
        // value.
        int end = raw.indexOf("};", start);
        if (end == -1) {
            end = raw.lastIndexOf("}");
        }
        // end falls before start when the only "}" lies before the value, so the method returns
        // null and substring never gets a reversed range.
        if (end < start) {
            return null;
        }
        return raw.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
