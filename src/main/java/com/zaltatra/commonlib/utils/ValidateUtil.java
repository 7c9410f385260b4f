/*
 * Delegates to StringUtil, so both classes apply the same null handling and mobile pattern.
 */
package com.zaltatra.commonlib.utils;

/**
 * 输入校验
 */
public class ValidateUtil {

    public static boolean isMobile(String mobile) {
        return StringUtil.isMobile(mobile);
    }

    public static boolean isEmpty(String str) {
        return StringUtil.isEmpty(str);
    }
}
