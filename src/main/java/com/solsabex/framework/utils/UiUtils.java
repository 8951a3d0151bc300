/*
 * Screen helpers that read the display metrics of a context's resources. The dip conversions that
 * take no context use the app context.
 */
package com.solsabex.framework.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 尺寸与屏幕相关的工具；DensityUtil、UIUtils、DisplayUtils等都调用这里。
 */
public class UiUtils {

    public static int dipToPx(float dip) {
        return toPx(BaseApp.getAppContext(), dip);
    }

    public static int dip2px(float dip) {
        return dipToPx(dip);
    }

    /**
     * dip转为像素
     */
    public static int toPx(Context context, float dip) {
        // Adding 0.5 before truncating rounds to nearest: 10dip at density 1.5 gives 15.5,
        // truncated to 15, and at 2.75 gives 28.0. Negative values truncate toward zero: -10 at
        // 1.5 gives -14.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }

    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (focus != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}
