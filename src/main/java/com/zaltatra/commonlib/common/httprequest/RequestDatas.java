/*
 * Sends form-style HTTP requests and loads network images through the shared VolleyManager, as one
 * instance per process. postRequest and getRequest only pick the method, then call request.
 * request builds a Volley StringRequest whose listeners log the outcome and pass it to the
 * Callback, then hands it to VolleyManager, which routes it to a queue by URL. showNetImage passes
 * image URLs to the manager's ImageLoader and its bitmap cache.
 */
package com.zaltatra.commonlib.common.httprequest;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.zaltatra.commonlib.common.Callback;
import com.zaltatra.commonlib.utils.AppLog;

import java.util.Map;

/**
 * 文件名：RequestDatas.java
 * 功能：数据请求.
 */
public class RequestDatas {

    /**
     * Socket timeout for each attempt, in milliseconds, used by the retry policy in request.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 10000;

    private static RequestDatas mInstance;
    private Context mCtx;


    private RequestDatas(Context context) {
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // on to an Activity.
        this.mCtx = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads cannot both create the instance; the context passed on any later
     * call is ignored.
     */
    public static synchronized RequestDatas getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new RequestDatas(context);
        }

        return mInstance;
    }

    /**
     * 获取服务端数据
     *
     * @param url        接口访问路径
     * @param requestMap 请求参数
     * @param callback   回调
     */
    public void postRequest(String url, final Map<String, String> requestMap, Callback<String> callback) {
        request(Request.Method.POST, url, requestMap, callback);
    }


    /**
     * 获取服务端数据
     *
     * @param url        接口访问路径
     * @param requestMap 请求参数
     * @param callback   回调
     */
    public void getRequest(String url, final Map<String, String> requestMap, Callback<String> callback) {
        request(Request.Method.GET, url, requestMap, callback);
    }

    /**
     * method is a Volley Request.Method constant. Nothing is returned: the result arrives later
     * through callback, and with a null callback the response or error is only logged.
     */
    public void request(int method, String url, final Map<String, String> requestMap, final Callback<String> callback) {
        AppLog.LogD("request url--->" + url);

        StringRequest stringRequest = new StringRequest(method,
                url,
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        AppLog.LogD("onResponse-->" + response);
                        //回调成功
                        if (callback != null) {
                            // onFinish follows onSuccess here and follows onFailure in the error
                            // listener, so it runs once per request whichever way the request
                            // ends.
                            callback.onSuccess(response);
                            callback.onFinish();
                        }
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        AppLog.LogD("onErrorResponse-->" + error.getMessage());
                        if (callback != null) {
                            callback.onFailure(error, error.getMessage());
                            callback.onFinish();
                        }
                    }
                }) {


            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                super.getParams();
                if (requestMap != null) {
                    AppLog.LogD("getParams-->" + requestMap.toString());
                }
                // Volley builds the request body from this map, so a null map means no body
                // parameters are sent.
                return requestMap;
            }
        };
        // One attempt with a 10000 ms timeout: the max-retries argument is 0, so the backoff
        // multiplier never takes effect.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        VolleyManager.getInstance(mCtx).addToRequestQueue(stringRequest);
    }

    /**
     * 显示网络图片
     *
     * @param iv              展示iv
     * @param imgUrl          图片地址
     * @param defaultImageRes 默认
     */
    public void showNetImage(ImageView iv, String imgUrl, int defaultImageRes) {
        // A null view or empty URL is logged, and the view is left unchanged.
        if (null == iv || TextUtils.isEmpty(imgUrl)) {
            AppLog.LogE("Load net image--->" + imgUrl);
            return;
        }
        // The default resource is shown both while the image loads and when loading fails.
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(iv, defaultImageRes, defaultImageRes);
        //imgUrl url地址
        VolleyManager.getInstance(mCtx).getImageLoader().get(imgUrl, listener);
    }
}
