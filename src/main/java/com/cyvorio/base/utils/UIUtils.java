package com.cyvorio.base.utils;

import com.solsabex.framework.utils.UiUtils;

/**
 * 同com.solsabex.framework.utils.UiUtils
 */
public class UIUtils {

    public static int dip2px(float dip) {
        return UiUtils.dipToPx(dip);
    }
}
