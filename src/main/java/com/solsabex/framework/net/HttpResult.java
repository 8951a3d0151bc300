/*
 * Mutable record of one request's outcome: error code, HTTP status, timings, length, encoding
 * flags and the handler used.
 */
package com.solsabex.framework.net;

/**
 * 一次 HTTP 请求的结果；errorCode 为 0 表示成功，负数为执行器的错误码。
 */
public class HttpResult {

	public int errorCode = 0;
	public int statusCode;
	public String url;
	public long resumeOffset;
	public long costMillis;
	public long readMillis;
	public long contentLength;
	public boolean chunked;
	public boolean gzip;
	public ResponseHandler handler;

	/**
	 * Only code 0 counts as success, so the cancellation codes are failures here too.
	 */
	public boolean isSuccess() {
		return errorCode == 0;
	}

	/**
	 * handler 拒绝请求（-5）或中途停止写入（-2）视为取消。
	 */
	public boolean isCancelled() {
		return errorCode == -5 || errorCode == -2;
	}

	/**
	 * Maps each known code to a short reason. For -3 it appends the status, so statusCode 404
	 * gives "http status 404"; unknown codes fall back to "error " plus the number.
	 */
	public String getReason() {
		switch (errorCode) {
		case 0:
			return "ok";
		case -1:
			return "length refused";
		case -2:
			return "write stopped";
		case -3:
			return "http status " + statusCode;
		case -4:
			return "io error";
		case -5:
			return "request refused";
		case -6:
			return "empty url";
		case -7:
			return "network unavailable";
		case -8:
			return "response taken by handler";
		default:
			return "error " + errorCode;
		}
	}
}
