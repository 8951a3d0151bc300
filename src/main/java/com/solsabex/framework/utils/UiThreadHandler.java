/*
 * Static access to one Handler bound to the main Looper, so that any thread can post work there.
 */
package com.solsabex.framework.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 在主线程执行任务。
 */
public class UiThreadHandler {

	private static Handler handler = new Handler(Looper.getMainLooper());

	public static boolean post(Runnable r) {
		return handler.post(r);
	}

	public static boolean postDelayed(Runnable r, long delayMillis) {
		return handler.postDelayed(r, delayMillis);
	}

	/**
	 * schedule and scheduleDelayed take int milliseconds and only widen them for postDelayed.
	 */
	public static boolean schedule(Runnable r, int delayMillis) {
		return postDelayed(r, delayMillis);
	}

	public static boolean scheduleDelayed(Runnable r, int delayMillis) {
		return postDelayed(r, delayMillis);
	}

	/**
	 * 已在主线程时立即执行。
	 */
	public static void runOnUiThread(Runnable r) {
		// On the main thread the task runs inline, before this returns. From any other thread it
		// is queued, and this returns before the task runs.
		if (isMainLooper()) {
			r.run();
		} else {
			post(r);
		}
	}

	public static boolean isMainLooper() {
		return Looper.myLooper() == Looper.getMainLooper();
	}
}
