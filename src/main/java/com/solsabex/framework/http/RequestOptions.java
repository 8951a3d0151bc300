/*
 * Mutable bag of per-request settings filled in by callers. Fields left unset keep Java defaults,
 * 0 or null.
 */
package com.solsabex.framework.http;

import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 请求参数。timeout 单位为秒。
 */
public class RequestOptions {

	public int timeout;
	public List<? extends NameValuePair> params;
	public EntityWriter body;
	public HashMap<String, FormPart> files;
	/**
	 * Byte offset to resume from; DownloadHttpClient copies its start argument here.
	 */
	public long rangeStart;
	public String proxyKey;
	public HashMap<String, String> headers;
	public int bufferSize;
}
