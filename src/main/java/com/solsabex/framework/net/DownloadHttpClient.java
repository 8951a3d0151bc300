/*
 * Thin wrapper that packs download settings into RequestOptions and runs a GET through a new
 * DefaultHttpExecutor on each call.
 */
package com.solsabex.framework.net;

import com.solsabex.framework.http.RequestOptions;
import com.solsabex.framework.http.executor.DefaultHttpExecutor;

import java.util.HashMap;

import org.apache.http.NameValuePair;

/**
 * 文件下载用的 GET 请求，timeout 单位为秒，start 大于 0 时断点续传。
 */
public class DownloadHttpClient {

	/**
	 * Starts from byte 0 with no extra headers.
	 */
	public HttpResult doGet(String url, int timeout, ResponseHandler handler) {
		return doGet(url, timeout, 0, handler);
	}

	public HttpResult doGet(String url, int timeout, long start, ResponseHandler handler, NameValuePair... headers) {
		RequestOptions options = new RequestOptions();
		options.timeout = timeout;
		options.rangeStart = start;
		// Headers go into a map, so a repeated name keeps only its last value; with no headers,
		// options.headers stays null.
		if (headers != null && headers.length > 0) {
			options.headers = new HashMap<String, String>();
			for (NameValuePair header : headers) {
				options.headers.put(header.getName(), header.getValue());
			}
		}
		return new DefaultHttpExecutor().get(url, options, handler);
	}

	/**
	 * Same as the five-argument doGet.
	 */
	public HttpResult execute(String url, int timeout, long start, ResponseHandler handler, NameValuePair... headers) {
		return doGet(url, timeout, start, handler, headers);
	}
}
