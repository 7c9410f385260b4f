/*
 * Base application class that, on create, starts the crash handler and adds LeakCanary only when
 * the subclass reports a debug build. It then builds the shared AppData that every BaseActivity
 * reads through getAppData.
 */
package com.zaltatra.commonlib.ui;

import android.app.Application;

import com.zaltatra.commonlib.common.CrashHandler;
import com.squareup.leakcanary.LeakCanary;

public  abstract class Applications extends  Application {
    private AppData appData;
    @Override
    public void onCreate() {
        super.onCreate();
        CrashHandler.getInstance().init(getApplicationContext());
        if (isDebug()) {
            LeakCanary.install(this);
        }
        appData = new AppData(getApplicationContext());
    }

    /**
     * 返回当前是否为开发版本。
     * @return true为开发版，false为正式版
     */
    public  abstract boolean isDebug() ;

    public AppData getAppData() {
        return appData;
    }

    /**
     * Used by BaseActivity to put in a fresh AppData when none is held on restore.
     */
    public void setAppData(AppData appData) {
        this.appData = appData;
    }
}
