// Stand-in for the EaseMob demo app's Application (not served by any registry): parent of the app's App.
// It starts the chat helper and keeps the chat user name and password in preferences.
package com.easemob.chatuidemo;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaltatra.commonlib.ui.Applications;

public abstract class DemoApplication extends Applications {
    public static Context applicationContext;
    public static String currentUserNick = "";
    private static DemoApplication instance;
    private final DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();

    @Override
    public void onCreate() {
        applicationContext = this;
        instance = this;
        super.onCreate();
        hxSDKHelper.onInit(this);
    }

    public static DemoApplication getInstance() {
        return instance;
    }

    public String getUserName() {
        return prefs().getString("username", null);
    }

    public void setUserName(String username) {
        prefs().edit().putString("username", username).commit();
    }

    public String getPassword() {
        return prefs().getString("password", null);
    }

    public void setPassword(String password) {
        prefs().edit().putString("password", password).commit();
    }

    private SharedPreferences prefs() {
        return getSharedPreferences("hx_user", MODE_PRIVATE);
    }
}
