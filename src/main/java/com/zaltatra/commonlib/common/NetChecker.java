/*
 * Answers whether the device has a connected, usable network, either any active one or the Wi-Fi
 * one, by asking the system ConnectivityManager through a supplied Context. It holds no state, and
 * one instance is shared.
 */
package com.zaltatra.commonlib.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * <p>
 * Description: 此类实现了网络状态的检查
 * </p>
 */
public class NetChecker {

    private NetChecker() {

    }

    public static NetChecker getInstance(){
        return SingletonHolder.instance;
    }

    /**
     * The holder class is initialized on the first getInstance() call, which creates the instance
     * lazily with the JVM's class-initialization guarantee.
     */
    private static class SingletonHolder{
        private static NetChecker instance = new NetChecker();
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
        // A null active network or one not connected gives false; a connected one is then reported
        // by isAvailable().
        if (networkInfo != null && networkInfo.isConnected()) {
            return networkInfo.isAvailable(); // 网络是否可用
        } else {
            return false;
        }
    }

    public boolean isWifiAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Looks up the Wi-Fi network by type, so it can report true even when another network is
        // the active one.
        NetworkInfo networkInfo = connectivity
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo != null && networkInfo.isConnected()) {
            return networkInfo.isAvailable();
        } else {
            return false;
        }
    }
}
