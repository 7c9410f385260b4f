package com.sellelor.currencytrade.request;

import android.content.Context;
import android.view.View;

import com.zaltatra.commonlib.common.Callback;
import com.zaltatra.commonlib.common.httprequest.RequestDatas;
import com.zaltatra.commonlib.utils.AppLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CommonRequest {

    /**
     * 验证用户当前微信号是否注册本系统
     * @param context
     * @param loadingView
     * @param weChatLandingString
     * @param callback
     */
    public static void checkWechatUser(Context context, View loadingView, String weChatLandingString, Callback<String> callback) {
        String url = "https://rest.tradeapp.example/Login/weChatLanding?weChatLandingString=" + encode(weChatLandingString);
        AppLog.LogD("checkWechatUser url-->" + url);

        RequestDatas.getInstance(context).getRequest(url, null, callback);
    }
    public static void registeWechatUser(Context context, View loadingView, String weChatLandingString,
                                         String mobile,String new_pwd,String head,String sex,String name,Callback<String> callback) {
        String url = "https://rest.tradeapp.example/Login/weChatLandingMobilePwd?weChatLandingString=%s&mobile=%s&pwd=%s&head=%s&sex=%s&name=%s";
        // The unformatted template is kept so the log line can be rebuilt with the password
        // masked.
        String urlTemplate = url;
        // Arguments must follow the placeholder order: weChatLandingString, mobile, pwd, head,
        // sex, name.
        url=String.format(url, encode(weChatLandingString),encode(mobile),encode(new_pwd),encode(head),encode(sex),encode(name));
        // 日志中不输出密码
        AppLog.LogD("registeWechatUser-->"+String.format(urlTemplate, encode(weChatLandingString),encode(mobile),"***",encode(head),encode(sex),encode(name)));
        RequestDatas.getInstance(context).getRequest(url, null, callback);
    }

    private static String encode(String value) {
        try {
            // String.valueOf turns null into the text "null", so a null argument is sent as "null"
            // instead of throwing.
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to be
            // reached.
            throw new IllegalStateException(e);
        }
    }
}
