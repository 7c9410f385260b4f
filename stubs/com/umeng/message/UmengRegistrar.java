// Stand-in for the Umeng push SDK (not served by any registry; push is not rebuilt): the device token;
// the device is never registered, so it is empty.
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {
    public static String getRegistrationId(Context context) {
        return "";
    }
}
