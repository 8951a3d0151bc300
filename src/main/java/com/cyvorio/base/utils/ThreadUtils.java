/*
 * Forwarders to UiThreadHandler: post hands over a runnable and returns its boolean result, and
 * isMainLooper reports whether the caller is on the main looper.
 */
package com.cyvorio.base.utils;

import com.solsabex.framework.utils.UiThreadHandler;

/**
 * 主线程工具，同com.solsabex.framework.utils.UiThreadHandler
 */
public class ThreadUtils {

    public static boolean post(Runnable r) {
        return UiThreadHandler.post(r);
    }

    public static boolean isMainLooper() {
        return UiThreadHandler.isMainLooper();
    }
}
