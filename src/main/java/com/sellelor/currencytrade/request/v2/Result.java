/*
 * Response envelope holding data, a message and a numeric code, with factories for default failure
 * and success values.
 */
package com.sellelor.currencytrade.request.v2;

public class Result<T> {
	public static final int CODE_SUCCESS = 0; // 成功
	public static final int CODE_FAILED = 1; // 失败

	private T data; // 泛型类型T数据
	private String message; // 操作结果提示消息
	private int code; // 操作结果代码(0为成功，1为失败)

	public Result() {
		super();
	}

	public void setData(T data) {
		this.data = data;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public T getData() {
		return data;
	}

	public String getMessage() {
		return message;
	}

	public int getCode() {
		return code;
	}

	/**
	 * Supplies the default failure text HttpApi uses for network errors.
	 */
	public static Result getDefaultError() {
		return getDefaultError("操作失败");
	}

	/**
	 * 返回一个默认的失败对象
	 * 
	 * @param msg
	 *            失败提示消息
	 */
	public static Result getDefaultError(String msg) {
		// Returns a raw Result, so callers cast to Result<T>; data is null and code is CODE_FAILED
		// until setCode changes it.
		Result result = new Result();
		result.setMessage(msg);
		result.setCode(CODE_FAILED);
		result.setData(null);
		return result;
	}

	/**
	 * 获取一个默认的成功对象
	 * 
	 * @param data
	 *            返回的数据模型
	 * @return 默认的成功对象
	 */
	public static Result getDefaultSuccess(Object data) {
		Result result = new Result();
		result.setMessage("操作成功");
		result.setCode(CODE_SUCCESS);
		result.setData(data);
		return result;
	}

	public static Result getDefaultSuccess() {
		return getDefaultSuccess(null);
	}

	/**
	 * Treats both 0 and 200 as success, the same two codes HttpApi.handleResponse accepts.
	 */
	public boolean isSuccess() {
		return getCode() == CODE_SUCCESS || getCode() == 200;
	}
}
