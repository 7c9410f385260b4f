/*
 * Helpers shared by StringRequest and JsonObjectRequest. withQuery adds a params map as a query
 * string on GET URLs, and both classes also use it to build cache keys. entry builds a Cache.Entry
 * from the response headers, then replaces its soft and hard expiry with fixed offsets counted
 * from now.
 */
package com.android.volley.toolbox;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * StringRequest 与 JsonObjectRequest 共用：GET 参数拼接、缓存时间
 */
class CacheRequests {

    /**
     * GET 请求的参数放进查询串（地址已有 ? 时用 & 接上）
     */
    static String withQuery(int method, String url, Map<String, String> params) {
        // Non-GET methods, and an absent or empty map, return the URL unchanged.
        if (method != Request.Method.GET || params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        // Example: "a/b?x=1" with {k: "v w"} gives "a/b?x=1&k=v+w". Without a "?", the first pair
        // starts with "?".
        char sep = url.indexOf('?') < 0 ? '?' : '&';
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(sep).append(URLEncoder.encode(entry.getKey(), "UTF-8"))
                        .append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                // Every pair after the first is joined with &.
                sep = '&';
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return sb.toString();
    }

    /**
     * 响应头的缓存条目，softTtl/ttl（毫秒，null 表示不改）从现在算起
     */
    static Cache.Entry entry(NetworkResponse response, Long softTtl, Long ttl) {
        // When the headers yield no entry, the given TTLs are not applied and null is returned.
        Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
        if (entry != null) {
            // Both TTLs count from the moment of parsing, so softTtl 60000 makes the entry
            // soft-stale one minute after the response arrives.
            long now = System.currentTimeMillis();
            if (softTtl != null) {
                entry.softTtl = now + softTtl;
            }
            if (ttl != null) {
                entry.ttl = now + ttl;
            }
        }
        return entry;
    }
}
