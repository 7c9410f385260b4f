// Stand-in for the Umeng analytics SDK (not served by any registry; analytics is not rebuilt):
// page and error reports are dropped.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void reportError(Context context, Throwable error) {
    }
}
