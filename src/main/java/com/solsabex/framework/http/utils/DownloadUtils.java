/*
 * Static helpers for download requests: building a query string and creating an Apache HttpClient
 * with both timeouts set.
 */
package com.solsabex.framework.http.utils;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class DownloadUtils {

	/**
	 * 把参数以 UTF-8 编码附加到地址后。
	 */
	public static String appendParams(String url, List<? extends NameValuePair> params) {
		// Null or empty params leave the URL untouched.
		if (params == null || params.isEmpty()) {
			return url;
		}
		String query = URLEncodedUtils.format(params, "UTF-8");
		// Uses '&' when the URL already has a query and '?' otherwise; for example "a?x=1" with
		// b=2 becomes "a?x=1&b=2".
		return url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
	}

	/**
	 * timeout 单位为秒。
	 */
	public static DefaultHttpClient createClient(int timeout) {
		HttpParams params = new BasicHttpParams();
		// Seconds become milliseconds for both the connect and the socket timeout, so 30 gives
		// 30000; HttpClient treats 0 as no timeout.
		HttpConnectionParams.setConnectionTimeout(params, timeout * 1000);
		HttpConnectionParams.setSoTimeout(params, timeout * 1000);
		return new DefaultHttpClient(params);
	}
}
