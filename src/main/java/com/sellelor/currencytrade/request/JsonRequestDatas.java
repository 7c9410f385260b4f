/*
 * Sends form-parameter string requests through a shared Volley queue and turns the server's JSON
 * envelope into Callback calls. request() builds a StringRequest whose success listener parses the
 * body, checks the numeric code and hands the data member to onSuccess, or reports onFailure. The
 * error listener reports transport errors. Every path that reaches a non-null callback ends with
 * onFinish. The single instance keeps only the application context, so an Activity passed to
 * getInstance is not retained.
 */
package com.sellelor.currencytrade.request;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zaltatra.commonlib.common.Callback;
import com.zaltatra.commonlib.common.httprequest.VolleyManager;
import com.zaltatra.commonlib.utils.AppLog;
import com.zaltatra.commonlib.utils.XGsonUtil;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * 这个类用于配合gson将返回的字段解析成json对象
 */
public class JsonRequestDatas {

    private static JsonRequestDatas mInstance;
    private Context mCtx;
    /**
     * 设置超时时间
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 30 * 1000;

    private JsonRequestDatas(Context context) {
        mCtx = context.getApplicationContext();
    }

    /**
     * synchronized so concurrent first calls create one instance; later calls ignore their context
     * argument.
     */
    public static synchronized JsonRequestDatas getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new JsonRequestDatas(context);
        }
        return mInstance;
    }

    public void postRequest(String url, Map<String, String> requestMap, final Callback<Object> callback) {
        request(Request.Method.POST, url, requestMap, callback);
    }

    public void getRequest(String url, Map<String, String> requestMap, final Callback<Object> callback) {
        request(Request.Method.GET, url, requestMap, callback);
    }

    /**
     * @param method     请求方法
     * @param url        服务地址
     * @param requestMap 请求参数
     * @param callback   结果返回
     */
    public void request(int method, String url, final Map<String, String> requestMap, final Callback<Object> callback) {
        AppLog.LogD("request url-->" + url);

        final Response.Listener<String> responseLis = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                AppLog.LogD("onResponse-->" + response);

                JsonObject result;

                try {
                    result = XGsonUtil.getJsonObject(response);

                    if (callback != null) {
                        // A missing code member or a body that is not JSON throws here and is
                        // reported by the catch below.
                        int resultCode = result.get("code").getAsInt();
                        if (resultCode == 0) {
                            if (!result.has("data")) {
                                callback.onSuccess(null);
                                return;
                            }

                            // Dispatch by data type: an object or array is passed alone, but a
                            // primitive passes the whole envelope, so {"code":0,"data":5} delivers
                            // the full object and the caller reads data from it.
                            if (result.get("data").isJsonObject()) {
                                callback.onSuccess(result.get("data").getAsJsonObject());
                            } else if(result.get("data").isJsonPrimitive()){
                                callback.onSuccess( result);
                            } else if(result.get("data").isJsonArray()){
                                callback.onSuccess( result.get("data").getAsJsonArray());
                            } else if(result.get("data").isJsonNull()){
                                callback.onSuccess(null);
                            }
                        } else {
                            callback.onFailure(new Exception("\u8fd4\u56de\u7801\u9519\u8bef"), "\u8fd4\u56de\u7801\u9519\u8bef\uff1a" + resultCode);
                        }
                    }
                } catch (Exception e) {
                    // Also reached if the callback's own onSuccess throws, in which case onFailure
                    // follows that onSuccess.
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailure(new Exception("onResponse\u5f02\u5e38"), "onResponse\u5f02\u5e38");
                    }
                } finally {
                    if (callback != null) {
                        // finally also runs after the early return for missing data, so a
                        // successful or failed parse gives exactly one onFinish.
                        callback.onFinish();
                    }
                }
            }
        };

        StringRequest stringRequest = new StringRequest(method, url, responseLis, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();

                AppLog.LogD("onErrorResponse-->" + error.getMessage());

                if (callback != null) {
                    // Transport errors such as timeouts never reach the parser; onFinish is called
                    // explicitly because this listener has no finally.
                    callback.onFailure(error, error.getMessage());
                    callback.onFinish();
                }
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // The base result is discarded; only requestMap is sent, and null means no
                // parameters.
                super.getParams();

                if (requestMap != null) {
                    AppLog.LogD("getParams-->" + requestMap.toString());
                }

                return requestMap;
            }
        };

        //设置超时时间，不重试
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The shared queue is obtained with the application context held in mCtx.
        VolleyManager.getInstance(mCtx).addToRequestQueue(stringRequest);
    }
}
