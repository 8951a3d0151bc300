/*
 * Extends the action sheet with a flag that can lock out cancelling and with a side margin in dp
 * that the sheet reads through getSideMargin. Once setOutsideTouchable(false) has run,
 * setCancelable can no longer turn cancelling on, because the override ANDs every request with the
 * flag.
 */
package com.cyvorio.base.dialog;

import android.app.Activity;

import com.solsabex.framework.app.actionsheet.ActionSheet;

/**
 * 弹框基类：在ActionSheet上加了点击外部是否关闭与左右边距（dp）。
 */
public class BaseDialog extends ActionSheet {

    private boolean outsideTouchable = true;
    /**
     * Starts from the superclass's own margin; the super call reaches ActionSheet's
     * implementation, not the override below.
     */
    private int horizontalMargin = super.getSideMargin();
    private int position;

    /**
     * false时点击弹框外部不关闭，之后的setCancelable(true)也不会打开它
     */
    public void setOutsideTouchable(boolean touchable) {
        outsideTouchable = touchable;
        if (!touchable) {
            super.setCancelable(false);
        }
    }

    public void setTouchCancelable(boolean cancelable) {
        setOutsideTouchable(cancelable);
    }

    @Override
    public void setCancelable(boolean flag) {
        // Example: after setOutsideTouchable(false), setCancelable(true) passes false to the
        // superclass.
        super.setCancelable(flag && outsideTouchable);
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * 弹框左右边距，单位dp
     */
    public void setGravity(int marginDp) {
        horizontalMargin = marginDp;
    }

    public int getHorizontalMargin() {
        return horizontalMargin;
    }

    @Override
    protected int getSideMargin() {
        return getHorizontalMargin();
    }

    public Activity getDialogContext() {
        return getHostActivity();
    }

    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        dismiss();
    }
}
