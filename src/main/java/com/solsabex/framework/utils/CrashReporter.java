/*
 * Logs an uncaught throwable at error level under the CrashReporter tag.
 */
package com.solsabex.framework.utils;

import android.util.Log;

/**
 * 上报未捕获的异常，写入系统日志。
 */
class CrashReporter {

	static void report(Throwable e) {
		Log.e("CrashReporter", "uncaught exception", e);
	}
}
