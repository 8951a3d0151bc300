/*
 * Converts dip values to pixels by passing the same context and value to UiUtils.toPx.
 */
package com.solsabex.framework.animation.c;

import android.content.Context;

import com.solsabex.framework.utils.UiUtils;

/**
 * 同com.solsabex.framework.utils.UiUtils
 */
public class DensityUtil {

    public static int toPx(Context context, float dip) {
        return UiUtils.toPx(context, dip);
    }
}
