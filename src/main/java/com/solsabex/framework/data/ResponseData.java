/*
 * Base for parsed server replies. parse reads "code" and "message" and marks the reply available
 * only when code is "0". The getter pairs are aliases.
 */
package com.solsabex.framework.data;

import org.json.JSONObject;

/**
 * 网络请求结果的基类。服务器返回 {"code":"0","message":"..."}，code 为 "0" 表示成功。
 */
public class ResponseData {

	private int status = 0;
	private String errorCode = "";
	private String errorDescription = "";

	/**
	 * 解析服务器返回的数据；子类先调用 super.parse 再读取自己的字段。
	 */
	public void parse(JSONObject json) {
		// A null reply leaves the defaults in place: status 0 (not available), and empty code and
		// message.
		if (json == null) {
			return;
		}
		errorCode = json.optString("code", "");
		errorDescription = json.optString("message", "");
		// optString turns a numeric 0 into "0", so {"code":0} and {"code":"0"} both count as
		// success, while a missing code does not.
		status = "0".equals(errorCode) ? 1 : 0;
	}

	public boolean isAvailable() {
		return status == 1;
	}

	public boolean isValid() {
		return isAvailable();
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getCode() {
		return getErrorCode();
	}

	public String getRawResult() {
		return getErrorCode();
	}

	public String getErrorDescription() {
		return errorDescription;
	}

	public String getErrorMessage() {
		return getErrorDescription();
	}

	public String getMessage() {
		return getErrorDescription();
	}

	/**
	 * 是否允许缓存结果。
	 */
	public boolean isCacheable() {
		return false;
	}
}
