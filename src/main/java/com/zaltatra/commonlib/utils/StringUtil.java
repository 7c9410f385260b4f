/*
 * Null-tolerant string checks; none of them throws on null input.
 */
package com.zaltatra.commonlib.utils;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * null 或 "" 为空
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * null 或只含空白字符为空
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 11位手机号，以1开头
     */
    public static boolean isMobile(String mobile) {
        // matches tests the whole string, so "12345678901" passes while "23456789012" and
        // "+12345678901" fail.
        return mobile != null && mobile.matches("^1\\d{10}$");
    }
}
