/*
 * Reads the active network from ConnectivityManager; each method treats a missing service or
 * missing network as not connected.
 */
package com.cyvorio.rc.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态。
 */
public class NetworkUtils {

	private static NetworkInfo getActiveInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveInfo(context);
		return info != null && info.isConnected();
	}

	public static boolean isMobileNetwork(Context context) {
		return getNetworkType2(context) == ConnectivityManager.TYPE_MOBILE;
	}

	/**
	 * 当前连接的网络类型（ConnectivityManager.TYPE_*），无网络时为 -1。
	 */
	public static int getNetworkType2(Context context) {
		NetworkInfo info = getActiveInfo(context);
		// -1 is not a ConnectivityManager type, so isMobileNetwork returns false when offline.
		return info == null || !info.isConnected() ? -1 : info.getType();
	}
}
