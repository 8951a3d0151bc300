/*
 * Environment hooks for HTTP requests: a connectivity check, URL rewriting, extra headers and a
 * proxy chosen per URL and proxy key, and a byte counter.
 */
package com.solsabex.framework.http;

import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.NameValuePair;

/**
 * 网络环境：可用性、地址预处理、公共头部、代理和流量统计。
 */
public interface NetworkAgent {

	boolean isAvailable();

	/**
	 * 返回空表示使用原地址。
	 */
	String presetUrl(String url);

	List<NameValuePair> getHeaders(String url, String proxyKey);

	HttpHost getProxy(String url, String proxyKey);

	void recordBytes(int len);
}
