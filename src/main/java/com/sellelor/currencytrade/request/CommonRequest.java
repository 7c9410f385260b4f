/*
 * Builds the two login-service requests for WeChat sign-in: a GET asking whether a WeChat login
 * string matches an existing account, and a POST that links it to a mobile number, password and
 * profile fields. Both pass the URL and callback to the RequestDatas instance for the given
 * context.
 */
package com.sellelor.currencytrade.request;

import android.content.Context;
import android.view.View;

import com.zaltatra.commonlib.common.Callback;
import com.zaltatra.commonlib.common.httprequest.RequestDatas;
import com.zaltatra.commonlib.utils.AppLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class CommonRequest {

    /**
     * 验证用户当前微信号是否注册本系统
     * @param context
     * @param loadingView
     * @param weChatLandingString
     * @param callback
     */
    public static void checkWechatUser(Context context, View loadingView, String weChatLandingString, Callback<String> callback) {
        // The login string is URL-encoded so characters such as &, = or spaces cannot split or
        // corrupt the query.
        String url = "https://rest.tradeapp.example/Login/weChatLanding?weChatLandingString=" + encode(weChatLandingString);
        AppLog.LogD("checkWechatUser url-->" + url);

        // Params are null because the only value travels in the URL.
        RequestDatas.getInstance(context).getRequest(url, null, callback);
    }
    public static void registeWechatUser(Context context, View loadingView, String weChatLandingString,
                                         String mobile,String new_pwd,String head,String sex,String name,Callback<String> callback) {
        String url = "https://rest.tradeapp.example/Login/weChatLandingMobilePwd";
        // 密码放在POST请求体中，不进入地址
        Map<String, String> params = new HashMap<String, String>();
        // String.valueOf turns a null argument into the text "null" rather than a null map value.
        params.put("weChatLandingString", String.valueOf(weChatLandingString));
        params.put("mobile", String.valueOf(mobile));
        params.put("pwd", String.valueOf(new_pwd));
        params.put("head", String.valueOf(head));
        params.put("sex", String.valueOf(sex));
        params.put("name", String.valueOf(name));
        AppLog.LogD("registeWechatUser-->" + url);
        RequestDatas.getInstance(context).postRequest(url, params, callback);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this is not expected; rethrowing unchecked
            // spares callers a throws clause.
            throw new IllegalStateException(e);
        }
    }
}
