/*
 * Toast helpers that all route through one private show, which picks the application context and
 * runs the toast on the main thread.
 */
package com.solsabex.framework.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 提示，可在任意线程调用。
 */
public class ToastUtils {

	public static void showToast(final Context context, final String msg) {
		// showToast is the long variant; showShortToast, showMessage and the two-argument show all
		// use the short duration.
		show(context, msg, Toast.LENGTH_LONG);
	}

	public static void showShortToast(final Context context, final String msg) {
		show(context, msg, Toast.LENGTH_SHORT);
	}

	public static void showMessage(final Context context, final String msg) {
		showShortToast(context, msg);
	}

	public static void show(final Context context, final String msg) {
		showShortToast(context, msg);
	}

	private static void show(final Context context, final String msg, final int duration) {
		// The application context avoids holding on to an Activity, and a null context falls back
		// to the app's.
		final Context ctx = context != null ? context.getApplicationContext() : BaseApp.getAppContext();
		// With no context at all, or with a null message, nothing is shown.
		if (ctx == null || msg == null) {
			return;
		}
		UiThreadHandler.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(ctx, msg, duration).show();
			}
		});
	}
}
