/*
 * Reads connectivity from the system ConnectivityManager through the app context. It implements
 * the NetworkAgent hooks as pass-through defaults: URLs unchanged, no extra headers and no proxy.
 * isAvailable and its aliases need an active network that reports itself connected. recordBytes
 * adds to a running total under the instance lock.
 */
package com.solsabex.framework.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solsabex.framework.http.NetworkAgent;
import com.solsabex.framework.utils.BaseApp;

import java.util.List;

import org.apache.http.HttpHost;
import org.apache.http.NameValuePair;

/**
 * 基于 ConnectivityManager 的网络状态，同时作为 HTTP 执行器的网络环境。
 */
public class NetworkEngineImpl implements NetworkAgent {

	private long receivedBytes = 0;

	/**
	 * Returns null when the app context or the connectivity service is missing, and callers treat
	 * that as no network.
	 */
	private NetworkInfo getActiveNetworkInfo() {
		Context context = BaseApp.getAppContext();
		if (context == null) {
			return null;
		}
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	@Override
	public boolean isAvailable() {
		NetworkInfo info = getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public boolean isConnected() {
		return isAvailable();
	}

	public boolean isNetworkAvailable() {
		return isAvailable();
	}

	/**
	 * 当前网络类型（ConnectivityManager.TYPE_*），无网络时为 -1。
	 */
	public int getNetworkType() {
		NetworkInfo info = getActiveNetworkInfo();
		// A network that exists but is not connected also gives -1.
		return info == null || !info.isConnected() ? -1 : info.getType();
	}

	public boolean isMobile() {
		return getNetworkType() == ConnectivityManager.TYPE_MOBILE;
	}

	@Override
	public String presetUrl(String url) {
		// Returning the URL itself keeps the original address.
		return url;
	}

	@Override
	public List<NameValuePair> getHeaders(String url, String proxyKey) {
		return null;
	}

	@Override
	public HttpHost getProxy(String url, String proxyKey) {
		return null;
	}

	@Override
	public synchronized void recordBytes(int len) {
		// synchronized so that concurrent calls don't lose counts, since += on a long is not
		// atomic.
		receivedBytes += len;
	}
}
