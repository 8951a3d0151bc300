/*
 * Static wrapper around the app context's LocalBroadcastManager. A receiver always goes to the
 * local manager, and it also goes to the app context when its filter has a system action.
 * Unregistering removes it from both.
 */
package com.solsabex.framework.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.Iterator;

/**
 * 应用内广播：send 与 register 使用同一个 LocalBroadcastManager；
 * 系统广播（android.* 动作，如网络变化、短信）另外注册到应用 Context 上。
 */
public class BroadcastUtils {

	private static LocalBroadcastManager getManager() {
		return LocalBroadcastManager.getInstance(BaseApp.getAppContext());
	}

	public static void send(Intent intent) {
		getManager().sendBroadcast(intent);
	}

	public static void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		// A null receiver or filter is ignored instead of being passed to Android.
		if (receiver == null || filter == null) {
			return;
		}
		getManager().registerReceiver(receiver, filter);
		// A filter that mixes app and system actions is registered in both places, so the receiver
		// hears local sends as well as system broadcasts.
		if (hasSystemAction(filter)) {
			BaseApp.getAppContext().registerReceiver(receiver, filter);
		}
	}

	public static void unregisterReceiver(BroadcastReceiver receiver) {
		if (receiver == null) {
			return;
		}
		getManager().unregisterReceiver(receiver);
		// Always attempted because there is no record of whether the receiver went to the app
		// context; Context.unregisterReceiver throws IllegalArgumentException for a receiver it
		// never had.
		try {
			BaseApp.getAppContext().unregisterReceiver(receiver);
		} catch (IllegalArgumentException e) {
			// 未注册为系统广播
		}
	}

	/**
	 * Same as registerReceiver; there is no local-only path.
	 */
	public static void registerLocalReceiver(BroadcastReceiver receiver, IntentFilter filter) {
		registerReceiver(receiver, filter);
	}

	public static void unregisterLocalReceiver(BroadcastReceiver receiver) {
		unregisterReceiver(receiver);
	}

	private static boolean hasSystemAction(IntentFilter filter) {
		Iterator<String> it = filter.actionsIterator();
		// A filter with no actions gives false.
		while (it != null && it.hasNext()) {
			String action = it.next();
			// Only the prefix is checked, so android.net.conn.CONNECTIVITY_CHANGE matches and an
			// action without that prefix does not.
			if (action != null && action.startsWith("android.")) {
				return true;
			}
		}
		return false;
	}
}
