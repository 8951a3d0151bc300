/*
 * Static alias of UiUtils.dipToPx, which uses the app context's density.
 */
package com.solsabex.framework.utils;

/**
 * 同UiUtils
 */
public class UIUtils {

    public static int dip2px(float dip) {
        return UiUtils.dipToPx(dip);
    }
}
