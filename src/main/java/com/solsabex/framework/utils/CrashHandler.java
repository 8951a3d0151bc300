/*
 * Uncaught-exception handler that reports the error, then passes it to the handler it wraps.
 */
package com.solsabex.framework.utils;

final class CrashHandler implements Thread.UncaughtExceptionHandler {

	final Thread.UncaughtExceptionHandler defaultHandler;

	CrashHandler(Thread.UncaughtExceptionHandler handler) {
		defaultHandler = handler;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable e) {
		// 先上报异常，再交给原有的处理器
		try {
			// Any failure while reporting is swallowed so the wrapped handler still runs.
			CrashReporter.report(e);
		} catch (Throwable e2) {
		}

		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, e);
		}
	}
}
