/*
 * Two static forwarders to the framework UiUtils that convert dp to whole pixels and read the
 * screen width; DensityUtil makes the same calls.
 */
package com.cyvorio.base.utils;

import android.content.Context;

/**
 * 同com.solsabex.framework.utils.UiUtils
 */
public class UiUtils {

    public static int dip2px(float dip) {
        return com.solsabex.framework.utils.UiUtils.dipToPx(dip);
    }

    public static int getScreenWidth(Context context) {
        return com.solsabex.framework.utils.UiUtils.getScreenWidth(context);
    }
}
