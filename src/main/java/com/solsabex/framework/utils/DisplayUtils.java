/*
 * Static aliases that forward to UiUtils; dip2px and dpToPx both use the app context's density.
 */
package com.solsabex.framework.utils;

import android.content.Context;

/**
 * 同UiUtils
 */
public class DisplayUtils {

    public static int dip2px(float dip) {
        return UiUtils.dipToPx(dip);
    }

    public static int dpToPx(float dp) {
        return UiUtils.dipToPx(dp);
    }

    public static int getScreenWidth(Context context) {
        return UiUtils.getScreenWidth(context);
    }
}
