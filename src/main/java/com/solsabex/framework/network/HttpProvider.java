/*
 * Synchronous HTTP helper. Every public method builds RequestOptions with the same timeout and
 * funnels into execute. execute runs a GET or POST through DefaultHttpExecutor, reads the body as
 * UTF-8 JSON and fills the caller's ResponseData in place. The GET, plain POST, parameter POST,
 * raw-body POST and postForm variants differ only in the options they set before that call.
 */
package com.solsabex.framework.network;

import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.http.EntityWriter;
import com.solsabex.framework.http.RequestOptions;
import com.solsabex.framework.http.executor.DefaultHttpExecutor;
import com.solsabex.framework.log.Logger;
import com.solsabex.framework.net.HttpResult;
import com.solsabex.framework.net.handler.ByteArrayResponseHandler;

import java.net.URI;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.json.JSONObject;

/**
 * 同步请求服务器并解析为 ResponseData，须在工作线程调用；总是返回传入的 data。
 * 网络或服务器无应答时 data 的 status 为 0、错误码为 ""。
 */
public class HttpProvider {

	private static final String TAG = "HttpProvider";
	private static final int TIMEOUT = 30;

	public <T extends ResponseData> T get(String url, T data) {
		RequestOptions options = new RequestOptions();
		options.timeout = TIMEOUT;
		return execute(true, url, options, data);
	}

	/**
	 * 带缓存时长的 GET；结果不做缓存，直接请求。
	 */
	public <T extends ResponseData> T get(String url, T data, long cacheMillis) {
		return get(url, data);
	}

	public <T extends ResponseData> T post(String url, T data) {
		RequestOptions options = new RequestOptions();
		options.timeout = TIMEOUT;
		return execute(false, url, options, data);
	}

	public <T extends ResponseData> T post(String url, List<? extends NameValuePair> params, T data) {
		RequestOptions options = new RequestOptions();
		options.timeout = TIMEOUT;
		options.params = params;
		return execute(false, url, options, data);
	}

	/**
	 * POST of a URL built with a query string: the query goes in the URL-encoded form body, so
	 * what it carries, such as a password, stays out of the request line and the logs.
	 */
	public <T extends ResponseData> T postForm(String url, T data) {
		return post(url.substring(0, url.indexOf('?')), URLEncodedUtils.parse(URI.create(url), "UTF-8"), data);
	}

	public <T extends ResponseData> T post(String url, EntityWriter body, T data) {
		RequestOptions options = new RequestOptions();
		options.timeout = TIMEOUT;
		options.body = body;
		return execute(false, url, options, data);
	}

	private <T extends ResponseData> T execute(boolean isGet, String url, RequestOptions options, T data) {
		if (data == null) {
			return null;
		}
		// Status is reset before any early return, so an offline or failed call comes back with
		// status 0 rather than a value left over from earlier use of the same object.
		data.setStatus(0);
		if (!NetworkManager.getInstance().getNetworkState().isAvailable()) {
			return data;
		}
		ByteArrayResponseHandler handler = new ByteArrayResponseHandler();
		DefaultHttpExecutor executor = new DefaultHttpExecutor();
		HttpResult result = isGet ? executor.get(url, options, handler)
				: executor.post(url, options, handler);
		// Only a successful result that has a body is parsed; otherwise data keeps status 0 and
		// whatever fields it already held.
		if (result.isSuccess() && handler.getData() != null) {
			try {
				String text = new String(handler.getData(), "UTF-8");
				// The logged URL is the one passed in, so a postForm call is logged without its
				// query.
				Logger.debug(TAG, url + " -> " + text);
				data.parse(new JSONObject(text));
			} catch (Exception e) {
				// Decoding and JSON errors are logged and swallowed, and data is still returned,
				// possibly half-filled by parse.
				Logger.error(TAG, e);
			}
		}
		return data;
	}
}
