/*
 * Static settings for server endpoints, code timeout, HTTP cache ages and environment, plus
 * builders for per-channel preference keys.
 */
package com.sellelor.currencytrade.global;

public final class AppConfig {
    public static final String SERVER_URL = "https://rest.currencytrade.example/";
    /**
     * 推送地址，可由系统属性 app.websocket.url 改写
     */
    public static final String WEB_SOCKET_URL = System.getProperty("app.websocket.url", "ws://203.0.113.10:8282");
    /**
     * 验证码超时时间(秒)
     */
    public final static int GET_CODE_TIMEOUT = 60;
    /**
     * 缓存更新时间
     */
    public static final Long HTTP_CACHE_REFRESH_TIME = null;
    /**
     * One year in milliseconds, computed in long arithmetic because of the l suffixes.
     */
    public static final Long HTTP_CACHE_EXPIRED_TIME = 1000l * 60 * 60 * 24 * 365l;

    public static final String HTTP_ENV = "prod";

    public static final String KEY_CHANNEL(int channelId) {
        // For example, channel 5 gives "key_channel5".
        return "key_channel"+channelId;
    }

    public static final String KEY_CHANNEL_TIME(int channelId) {
        return "key_channel_updatetime"+channelId;
    }

}
