// Stand-in for the Umeng push SDK (not served by any registry; push is not rebuilt): the push switch;
// nothing registers with a server, so the register callback is never called.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static final PushAgent sInstance = new PushAgent();

    public static PushAgent getInstance(Context context) {
        return sInstance;
    }

    public void enable() {
    }

    public void enable(IUmengRegisterCallback callback) {
    }

    public void onAppStart() {
    }
}
