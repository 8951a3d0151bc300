/*
 * Static forwarders to the framework UiUtils: four names for the same dp-to-pixel conversion, a
 * screen-width query, and two names for hiding an activity's soft keyboard. No method adds logic
 * of its own, so each result matches calling UiUtils directly.
 */
package com.cyvorio.base.utils;

import android.app.Activity;
import android.content.Context;

import com.solsabex.framework.utils.UiUtils;

/**
 * 同com.solsabex.framework.utils.UiUtils
 */
public class DensityUtil {

    public static int dip2px(float dip) {
        return UiUtils.dipToPx(dip);
    }

    public static int dipToPx(float dip) {
        return UiUtils.dipToPx(dip);
    }

    public static int dp2px(float dp) {
        return UiUtils.dipToPx(dp);
    }

    public static int dpToPx(float dp) {
        return UiUtils.dipToPx(dp);
    }

    public static int getScreenWidth(Context context) {
        return UiUtils.getScreenWidth(context);
    }

    public static void hideSoftInput(Activity activity) {
        UiUtils.hideSoftInput(activity);
    }

    public static void hideKeyboard(Activity activity) {
        UiUtils.hideSoftInput(activity);
    }
}
