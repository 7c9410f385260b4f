// Stand-in for the EaseMob demo app's SDK helper (not served by any registry): starts the chat store
// (EMChatManager) and holds the new-message notifier. The one instance is made by DemoApplication.
package com.easemob.applib.controller;

import android.content.Context;

import com.easemob.chat.EMChatManager;

public abstract class HXSDKHelper {
    private static HXSDKHelper me;
    private HXNotifier notifier;

    protected HXSDKHelper() {
        me = this;
    }

    public static HXSDKHelper getInstance() {
        return me;
    }

    public void onInit(Context context) {
        EMChatManager.getInstance().init(context);
        notifier = new HXNotifier(context.getApplicationContext());
    }

    /** True while a chat user is logged in (this survives an app restart). */
    public boolean isLogined() {
        return EMChatManager.getInstance().isLoggedIn();
    }

    public HXNotifier getNotifier() {
        return notifier;
    }
}
