/*
 * Abstract Volley request base that holds two optional cache lifetimes, a soft TTL and a hard TTL,
 * which setCacheTime sets for subclasses to read.
 */
package com.android.volley.custom;

import com.android.volley.Request;
import com.android.volley.Response;

/**
 * 
 * 可缓存的对象
 *
 */
public abstract class AppCacheRequest<T> extends Request<T>{
	/**
	 * Both stay null until setCacheTime is called.
	 */
	protected Long softTtl, ttl;//缓存时间

	@Deprecated
	public AppCacheRequest(String url, Response.ErrorListener listener) {
		super(Method.DEPRECATED_GET_OR_POST, url, listener);
	}

	public AppCacheRequest(int method, String url, Response.ErrorListener listener) {
		super(method, url, listener);
	}
	
	/**
	 * 设置缓存时间
	 * @param softTtl
	 * @param ttl
	 */
	public void setCacheTime(Long softTtl, Long ttl){
		this.softTtl = softTtl;
		this.ttl = ttl;
	}

}
