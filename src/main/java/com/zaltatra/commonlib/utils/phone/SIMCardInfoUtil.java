package com.zaltatra.commonlib.utils.phone;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备信息
 */
public class SIMCardInfoUtil {

    /**
     * 设备唯一标识（ANDROID_ID）
     */
    public static String getDeviceSerNum(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
