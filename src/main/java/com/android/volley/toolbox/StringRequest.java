/*
 * Decodes the response bytes to a String using the charset from the response headers and hands it
 * to the listener. For GET, params from getParams() join the URL. The cache key includes them for
 * every method, because it calls withQuery with GET. The cache entry's expiry is overridden from
 * the inherited softTtl and ttl.
 */
package com.android.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.custom.AppCacheRequest;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 项目修改过的 StringRequest：继承 AppCacheRequest（缓存时间写入缓存条目），GET 请求把 getParams() 拼到地址上
 */
public class StringRequest extends AppCacheRequest<String> {
    private final Listener<String> mListener;

    public StringRequest(int method, String url, Listener<String> listener, ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    @Override
    public String getUrl() {
        // For non-GET methods the URL is returned as it is.
        return CacheRequests.withQuery(getMethod(), super.getUrl(), queryParams());
    }

    /**
     * Example: a POST to "a/b" with params {page: 2} gets the key "1:a/b?page=2", because Volley's
     * POST constant is 1.
     */
    @Override
    public String getCacheKey() {
        // POST bodies belong in the key too, or two pages of one list would share an entry.
        return getMethod() + ":" + CacheRequests.withQuery(Method.GET, getOriginUrl(), queryParams());
    }

    private Map<String, String> queryParams() {
        try {
            // A getParams() that throws AuthFailureError counts as no params.
            return getParams();
        } catch (AuthFailureError e) {
            return null;
        }
    }

    @Override
    protected void deliverResponse(String response) {
        // With no listener the parsed response is dropped.
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // Volley's parseCharset falls back to ISO-8859-1 when the headers name no charset.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset name falls back to the platform default, so parsing never
            // fails.
            parsed = new String(response.data);
        }
        return Response.success(parsed, CacheRequests.entry(response, softTtl, ttl));
    }
}
