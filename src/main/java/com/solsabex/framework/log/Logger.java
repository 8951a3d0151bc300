/*
 * Static layer over android.util.Log. debug and info print only when debug is on and level allows
 * them; error also prints whenever level is at or below ERROR.
 */
package com.solsabex.framework.log;

import android.util.Log;

/**
 * 日志输出，debug 关闭时只输出不低于 level 的错误日志。
 */
public class Logger {

	private static boolean debug = false;
	/**
	 * The VERBOSE default lets error logs print even with debug off, until setLevel raises the
	 * level above ERROR.
	 */
	private static int level = Log.VERBOSE;

	public static boolean isDebug() {
		return debug;
	}

	public static void setDebug(boolean isDebug) {
		debug = isDebug;
	}

	public static void setLevel(int logLevel) {
		level = logLevel;
	}

	public static void debug(String tag, String msg) {
		if (debug && level <= Log.DEBUG) {
			// String.valueOf prints a null message as the text null.
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void info(String tag, String msg) {
		if (debug && level <= Log.INFO) {
			Log.i(tag, String.valueOf(msg));
		}
	}

	public static void log(String tag, String msg) {
		debug(tag, msg);
	}

	public static void print(String tag, String msg) {
		debug(tag, msg);
	}

	public static void error(String tag, Throwable e) {
		if (debug || level <= Log.ERROR) {
			Log.e(tag, "", e);
		}
	}
}
