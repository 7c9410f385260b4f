/*
 * Debounces clicks with one static timestamp shared by all callers, so a click checked anywhere in
 * the app affects the next check everywhere.
 */
package com.sellelor.currencytrade.util;

public class TimeUtils {
    private static long lastClickTime;

    /**
     * 防止快速点击
     * 在某些页面onDestroy时需要调用resetLastClickTime()
     * @return 是否为快速点击
     */
    public static boolean isFastDoubleClick(){
        long time = System.currentTimeMillis();
        long offset = time - lastClickTime;
        boolean t;

        // Within 600 ms counts as fast, and the timestamp moves to now in both cases: last at 1000
        // and now 1400 gives offset 400, true, and last becomes 1400, so taps every 500 ms stay
        // fast.
        if (offset < 600) {
            lastClickTime = time;
            t=true;
        }else {
            lastClickTime = time;
            t=false;
        }
        return t;
    }

    /**
     * 防止快速点击
     * @return 是否为快速点击
     */
    public static boolean isDoubleClick(){
        long time = System.currentTimeMillis();
        long offset = time - lastClickTime;
        boolean t;

        // A fast click here leaves the timestamp alone, so the window runs from the last accepted
        // click: accepted at 0, tap at 500 is fast, tap at 700 is accepted.
        if (offset < 600) {
            t=true;
        }else {
            lastClickTime = time;
            t=false;
        }
        return t;
    }

    /**
     * 防止快速点击
     * 在某些页面onDestroy时需要调用resetLastClickTime()
     * @return 是否为快速点击
     */
    public static boolean isFastDoubleClick(int mTime){
        long time = System.currentTimeMillis();
        long offset = time - lastClickTime;
        boolean t;

        // Same as the no-argument version with mTime in place of 600 ms; a zero or negative mTime
        // never reports a fast click.
        if (offset < mTime) {
            lastClickTime = time;
            t=true;
        }else {
            lastClickTime = time;
            t=false;
        }
        return t;
    }


    public static void resetLastClickTime(){
        // With zero, the next offset equals the current time, so the next check is never fast.
        lastClickTime = 0;
    }

}
