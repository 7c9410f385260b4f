/*
 * Sends a raw JSON string as the request body and parses the response text into a JSONObject. For
 * GET, params from getParams() are added to the URL through CacheRequests. The cache entry's
 * expiry is forced from the inherited softTtl and ttl fields. A decoding or JSON failure becomes a
 * ParseError instead of a thrown exception.
 */
package com.android.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.custom.AppCacheRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.util.Map;

/**
 * 项目修改过的 JsonObjectRequest：继承 AppCacheRequest，请求体是原样发送的 JSON 字符串
 */
public class JsonObjectRequest extends AppCacheRequest<JSONObject> {
    /**
     * The body is encoded with this charset, and responses are decoded with it unless their
     * headers name another.
     */
    private static final String PROTOCOL_CHARSET = "utf-8";
    private static final String PROTOCOL_CONTENT_TYPE = "application/json; charset=" + PROTOCOL_CHARSET;

    private final Listener<JSONObject> mListener;
    /**
     * May be null. Then no body is sent and the cache key gets no body part.
     */
    private final String mRequestBody;

    public JsonObjectRequest(int method, String url, String requestBody, Listener<JSONObject> listener, ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
        mRequestBody = requestBody;
    }

    @Override
    public String getUrl() {
        // For non-GET methods the URL is returned as it is.
        return CacheRequests.withQuery(getMethod(), super.getUrl(), queryParams());
    }

    @Override
    public String getCacheKey() {
        // The key is method, URL and body. For example, method 1 with body {"a":1} gives
        // "1:<url>:{"a":1}". Params join the URL only on GET, so for other methods only the body
        // tells requests apart.
        return getMethod() + ":" + CacheRequests.withQuery(getMethod(), getOriginUrl(), queryParams())
                + (mRequestBody == null ? "" : ":" + mRequestBody);
    }

    /**
     * A getParams() that throws AuthFailureError counts as no params, which leaves the URL as it
     * is.
     */
    private Map<String, String> queryParams() {
        try {
            return getParams();
        } catch (AuthFailureError e) {
            return null;
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    @Override
    public String getBodyContentType() {
        return PROTOCOL_CONTENT_TYPE;
    }

    @Override
    public byte[] getBody() {
        try {
            // An encoding failure yields no body rather than an exception.
            return mRequestBody == null ? null : mRequestBody.getBytes(PROTOCOL_CHARSET);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header, with utf-8 as the fallback when the
            // header names none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            return Response.success(new JSONObject(json), CacheRequests.entry(response, softTtl, ttl));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException e) {
            return Response.error(new ParseError(e));
        }
    }
}
