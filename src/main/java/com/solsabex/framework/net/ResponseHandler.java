package com.solsabex.framework.net;

import org.apache.http.HttpResponse;

/**
 * 接收 HTTP 响应的回调，调用顺序：open、handleResponse、begin、write...、finish（成功）或 close（失败），最后 complete。
 */
public interface ResponseHandler {

	/**
	 * 返回 false 时不发出请求。
	 */
	boolean open(String redirectUrl);

	/**
	 * 返回 true 表示由 handler 自行接管响应。
	 */
	boolean handleResponse(HttpResponse response);

	boolean begin(long startLen, long dataLen);

	/**
	 * Returning false stops the transfer, which HttpResult reports as -2.
	 */
	boolean write(byte[] buffer, int start, int len);

	boolean finish();

	void close(int errcode);

	boolean complete();
}
