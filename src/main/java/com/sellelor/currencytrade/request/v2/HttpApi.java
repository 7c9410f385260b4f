/*
 * Sends Volley requests and turns each reply into a Result handed to an HttpCallback. Each
 * stringRequest and jsonRequest overload calls onStart and builds a request whose success and
 * error listeners both feed handleResponse. It then sets a single-attempt ten-second retry policy,
 * applies caching and queues the request through VolleyManager. handleResponse logs the exchange
 * and reads the server's code field. It lets the callback parse successes, sends code 401 to a
 * login-conflict screen when HXSDKHelper reports a login, and otherwise calls onComplete. One
 * shared instance holds the application context used for queueing and error reporting.
 */
package com.sellelor.currencytrade.request.v2;

import android.content.Context;
import android.content.Intent;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.custom.AppCacheRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.sellelor.currencytrade.activity.MainActivity;
import com.sellelor.currencytrade.global.App;
import com.sellelor.currencytrade.global.AppConfig;
import com.sellelor.currencytrade.util.TimeUtils;
import com.easemob.applib.controller.HXSDKHelper;
import com.zaltatra.commonlib.common.httprequest.VolleyManager;
import com.zaltatra.commonlib.utils.AppLog;
import com.zaltatra.commonlib.utils.XGsonUtil;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpApi {
	/**
	 * Holds the application context rather than the caller's, so the long-lived singleton does not
	 * keep an Activity alive.
	 */
	private Context mCtx;

	/**
	 * volatile makes the instance written inside the lock visible to threads that read it in the
	 * unlocked first check.
	 */
	private static volatile HttpApi mInstance = null;

	// 设置网络请求超时时间 单位(毫秒)
	private static final int MY_SOCKET_TIMEOUT_MS = 10000;

	private HttpApi(Context context) {
		mCtx = context.getApplicationContext();
	}

	/**
	 * The first call builds the instance; the context passed on any later call is ignored.
	 */
	public static synchronized HttpApi getInstance(Context context) {
		if (mInstance == null) {
			synchronized (HttpApi.class) {
				if (mInstance == null)
					mInstance = new HttpApi(context);
			}
		}

		return mInstance;
	}


	/**
	 * 请求字符串数据
	 * 
	 * @param method
	 *            请求类型 Request.Method.GET
	 *            {@link com.android.volley.Request.Method#GET}
	 *            Request.Method.POST
	 *            {@link com.android.volley.Request.Method#POST}
	 * @param url
	 *            请求URL
	 * @param requestMap
	 *            请求参数
	 * @param callBack
	 *            回调函数
	 */
	public <T> void stringRequest(int method, String url, Map<String, String> requestMap, HttpCallback<Result<T>> callBack) {
		// Sends no caller headers, but getHuanxinHeader still adds env to the request.
		stringRequest(method, url, null, requestMap, callBack);
	}

	/**
	 * 请求字符串数据
	 *
	 * @param method
	 *            请求类型 Request.Method.GET
	 *            {@link com.android.volley.Request.Method#GET}
	 *            Request.Method.POST
	 *            {@link com.android.volley.Request.Method#POST}
	 * @param url
	 *            请求URL
	 * @param headerMap
	 *            请求头
	 * @param bodyParams
	 *            请求参数
	 * @param callBack
	 *            回调函数
	 */
	public <T> void stringRequest(int method, String url, Map<String, String> headerMap, Map<String, String> bodyParams, HttpCallback<Result<T>> callBack) {
		// Responses from this overload may be cached, since shouldCache is passed as true.
		stringRequest(true, method, url, headerMap, bodyParams, callBack);
	}

	/**
	 * 请求字符串数据
	 *
	 * @param method
	 *            请求类型 Request.Method.GET
	 *            {@link com.android.volley.Request.Method#GET}
	 *            Request.Method.POST
	 *            {@link com.android.volley.Request.Method#POST}
	 * @param url
	 *            请求URL
	 * @param headerMap
	 *            请求头
	 * @param bodyParams
	 *            请求参数
	 * @param callBack
	 *            回调函数
	 * @param shouldCache
	 *            http响应数据是否缓存
	 */
	public <T> void stringRequest(boolean shouldCache, final int method, final String url, final Map<String, String> headerMap, final Map<String, String> bodyParams, final HttpCallback<Result<T>> callBack) {
		// onStart runs on the calling thread before the request is queued, so it fires even when
		// the request later fails.
		if (callBack != null) {
			callBack.onStart();
		}
		// Both listeners call handleResponse; only the isSuccess flag and the payload differ.
		final Response.Listener<String> responseLis = new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				handleResponse(true, method, url, bodyParams, headerMap, response, callBack);
			}
		};

		final Response.ErrorListener errorLis = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// The error message may be null, which handleResponse turns into an empty
				// originJson for onComplete.
				handleResponse(false, method, url, bodyParams, headerMap, error.getMessage(), callBack);
				error.printStackTrace();
			}
		};

		StringRequest request = new StringRequest(method, url, responseLis, errorLis) {
			@Override
			protected Map<String, String> getParams() throws AuthFailureError {
				// bodyParams become form fields; Volley only writes them into a body for methods
				// that carry one, so GET parameters belong in the url.
				return bodyParams;
			}

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				// Volley calls this while sending; it adds env to headerMap itself.
				return getHuanxinHeader(headerMap);

			}
		};
		// 10000 ms timeout with 0 retries means exactly one attempt, so a slow server fails after
		// about ten seconds.
		request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// Runs before queueing so the cache flag and cache times are set before Volley reads them.
		configRequest(request, shouldCache);
		VolleyManager.getInstance(mCtx).addToRequestQueue(request);

	}

	/**
	 * 请求JSON数据
	 *
	 * @param method
	 *            请求类型 Request.Method.GET
	 *            {@link com.android.volley.Request.Method#GET}
	 *            Request.Method.POST
	 *            {@link com.android.volley.Request.Method#POST}
	 * @param url
	 *            请求URL
	 * @param bodyParams
	 *            请求参数
	 * @param callBack
	 *            回调函数
	 */
	public <T> void jsonRequest(int method, String url, String bodyParams, HttpCallback<Result<T>> callBack) {
		// bodyParams here is a JSON string that JsonObjectRequest sends as the body.
		jsonRequest(method, url, null, bodyParams, callBack);
	}

	/**
	 * 请求JSON数据
	 *
	 * @param method
	 *            请求类型 Request.Method.GET
	 *            {@link com.android.volley.Request.Method#GET}
	 *            Request.Method.POST
	 *            {@link com.android.volley.Request.Method#POST}
	 * @param url
	 *            请求URL
	 * @param headerMap
	 *            请求头
	 * @param bodyParams
	 *            请求参数
	 * @param callBack
	 *            回调函数
	 */
	public <T> void jsonRequest(int method, String url, Map<String, String> headerMap, String bodyParams, HttpCallback<Result<T>> callBack) {
		// Like the string variant, this defaults shouldCache to true.
		jsonRequest(true, method, url, headerMap, bodyParams, callBack);
	}

	/**
	 * 请求JSON数据
	 *
	 * @param method
	 *            请求类型 Request.Method.GET
	 *            {@link com.android.volley.Request.Method#GET}
	 *            Request.Method.POST
	 *            {@link com.android.volley.Request.Method#POST}
	 * @param url
	 *            请求URL
	 * @param headerMap
	 *            请求头
	 * @param bodyParams
	 *            请求参数
	 * @param callBack
	 *            回调函数
	 * @param shouldCache
	 *            is http response shouldCache
	 */
	public <T> void jsonRequest(boolean shouldCache,final int method,final String url, final Map<String, String> headerMap,final String bodyParams,final HttpCallback<Result<T>> callBack) {
		if (callBack != null) {
			callBack.onStart();
		}
		final Response.Listener<JSONObject> responseLis = new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				handleResponse(true, method, url, bodyParams, headerMap, response, callBack);
			}
		};

		final Response.ErrorListener errorLis = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				error.printStackTrace();
				handleResponse(false, method, url, bodyParams, headerMap, error.getMessage(), callBack);
			}
		};

		// Volley parses the reply into a JSONObject; handleResponse then uses its toString, so the
		// text is serialized and parsed again.
		JsonObjectRequest request = new JsonObjectRequest(method, url, bodyParams, responseLis, errorLis) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				return getHuanxinHeader(headerMap);
			}
		};
		request.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		configRequest(request, shouldCache);
		VolleyManager.getInstance(mCtx).addToRequestQueue(request);
	}

	/**
	 * Takes Object for body, headers and response so both request kinds share it; response is a
	 * String, a JSONObject or an error message.
	 */
	private <T> void handleResponse(boolean isSuccess, int method, String url, Object bodyParams, Object headerParams, Object response, HttpCallback<Result<T>> callBack) {
		logRequestInfo(isSuccess, method, url, headerParams,bodyParams, response);
		Result<T> result;
		// 解析服务器响应数据
		int code = Result.CODE_FAILED;
		if (isSuccess) {
			JsonObject object;
			try {
				// Non-JSON text, or a missing code field, throws here and lands in the catch with
				// an empty message.
				object = XGsonUtil.getJsonObject(response.toString());
				code = object.get("code").getAsInt();
				if (code == Result.CODE_SUCCESS || code == 200) {	// code=0 表示成功
					// The callback parses the whole response text, so its T must describe the full
					// envelope, not just a data field.
					result = callBack.parseResult(response.toString());
				} else if (code == 401) {
					try {
						// When TimeUtils.isFastDoubleClick returns true the method returns here
						// and onComplete is never called.
						if (TimeUtils.isFastDoubleClick()) {
							return;
						}
						// With a logged-in HXSDKHelper session the app is sent to MainActivity and
						// the callback again gets no onComplete; any exception in this block falls
						// through to an ordinary error result.
						if (HXSDKHelper.getInstance().isLogined()) {
							conflictLogin();
							return;
						}
					} catch (Exception e) {
					}
					// Reaching this for 401 means neither early return fired, so the server
					// message becomes the error text.
					result = (Result<T>) Result.getDefaultError(object.get("message").getAsString());
				} else {
					result = (Result<T>) Result.getDefaultError(object.get("message").getAsString());
				}
			} catch (Exception e) {	// json 解析异常
				e.printStackTrace();
				// code may already hold the server value here, for example 0 when parseResult
				// threw, and setCode below keeps it.
				result = (Result<T>) Result.getDefaultError("");
			}
		} else {	// 网络请求错误
			// Network failures carry no server message; the result gets the default failure text
			// from Result.
			result = (Result<T>) Result.getDefaultError();
			code = Result.CODE_FAILED;
		}
		// Overrides the code inside the result: a reply with code 500 yields a failed result with
		// code 500 and the server message.
		result.setCode(code);
		// 回调请求结果
		if (callBack != null) {
			try {
				// A null response, such as a VolleyError without a message, passes an empty string
				// as originJson.
				if (response == null) {
					callBack.onComplete("", result);
				} else	{
					callBack.onComplete(response.toString(), result);
				}
			} catch (Exception e) {
				e.printStackTrace();				
				try {
					// Exceptions thrown by onComplete are printed and reported to Umeng analytics
					// instead of propagating to Volley; a failed report is swallowed.
					MobclickAgent.reportError(mCtx, e);
				} catch (Exception e1) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Starts from App.applicationContext, which is not an Activity, so FLAG_ACTIVITY_NEW_TASK is
	 * needed; MainActivity receives the extra conflict=true.
	 */
	private void conflictLogin() {
		Context ctx = App.applicationContext;
		Intent intent = new Intent(ctx, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("conflict", true);
		ctx.startActivity(intent);
	}

	// 日志打印请求数据和响应数据
	private void logRequestInfo(boolean isSuccess, int method, String url, Object headerParams,Object bodyParams, Object response) {
		String strMethod = "";
		// Other values log an empty method.
		switch (method) {
		case Request.Method.GET:
			strMethod = "GET";
			break;
		case Request.Method.POST:
			strMethod = "POST";
			break;
		case Request.Method.PUT:
			strMethod = "PUT";
			break;
		case Request.Method.DELETE:
			strMethod = "DELETE";
			break;
		case Request.Method.HEAD:
			strMethod = "HEAD";
			break;
		case Request.Method.OPTIONS:
			strMethod = "OPTIONS";
			break;
		case Request.Method.TRACE:
			strMethod = "TRACE";
			break;
		case Request.Method.PATCH:
			strMethod = "PATCH";
			break;
		default:
			break;
		}
		// Header and body lines are logged only when present; the summary line below is always
		// logged.
		if(headerParams != null){
			AppLog.LogD("header params-->" + headerParams.toString());
		}
		if(bodyParams != null){
			AppLog.LogD("body params-->" + bodyParams.toString());
		}
		String tip = "";
		if (isSuccess) {
			tip = "---onResponseSuccess-->";
		} else {
			tip = "---onResponseError-->";
		}
		if(response != null){
			AppLog.LogD("request type:" + strMethod + "---request url-->" + url + tip + response.toString());
		}else{
			AppLog.LogD("request type:" + strMethod + "---request url-->" + url + tip + "NULL");
		}
	}

	/**
	 * Takes AppCacheRequest, so both request types passed here are subclasses of it; cache timing
	 * from AppConfig is set on every request, cached or not.
	 */
	private void configRequest(AppCacheRequest request, boolean shouldCache) {
		request.setShouldCache(shouldCache);
		request.setCacheTime(AppConfig.HTTP_CACHE_REFRESH_TIME, AppConfig.HTTP_CACHE_EXPIRED_TIME);
	}

	/**
	 * Mutates and returns the caller's map when one is given: getCommonHeader's env=qa becomes
	 * env=prod because put overwrites. A null map is replaced by a new HashMap holding only env.
	 */
	private Map<String, String> getHuanxinHeader(Map<String, String> headerMap) {
		if (headerMap != null) {
			headerMap.put("env","prod");
		} else {
			headerMap = new HashMap<>();
			headerMap.put("env","prod");
		}
		return headerMap;
	}
}
