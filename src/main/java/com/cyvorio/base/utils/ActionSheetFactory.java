/*
 * Creates a BaseDialog action sheet that holds a given view, with its side margin and transition
 * style set. It returns the sheet without showing it, so the caller decides when to show it.
 */
package com.cyvorio.base.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.cyvorio.base.dialog.BaseDialog;
import com.solsabex.framework.app.actionsheet.ActionSheet;
import com.solsabex.framework.app.actionsheet.TransitionStyle;

/**
 * 以一个View为内容创建弹框
 */
public class ActionSheetFactory {

    /**
     * @param marginDp 弹框左右边距（dp）
     */
    public static ActionSheet create(Context context, View contentView, int marginDp, TransitionStyle style) {
        // context must be an Activity, or the cast throws ClassCastException.
        BaseDialog dialog = (BaseDialog) ActionSheet.create((Activity) context, BaseDialog.class, null);
        dialog.setGravity(marginDp);
        dialog.setAnimStyle(style);
        dialog.setCustomView(contentView);
        return dialog;
    }
}
