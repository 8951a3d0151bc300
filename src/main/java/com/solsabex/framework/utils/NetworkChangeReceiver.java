/*
 * BroadcastReceiver that calls the given app's onNetworkChange on every broadcast and ignores the
 * intent's contents.
 */
package com.solsabex.framework.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 网络变化时通知应用。
 */
class NetworkChangeReceiver extends BroadcastReceiver {

	private final BaseApp app;

	NetworkChangeReceiver(BaseApp app) {
		this.app = app;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		app.onNetworkChange();
	}
}
