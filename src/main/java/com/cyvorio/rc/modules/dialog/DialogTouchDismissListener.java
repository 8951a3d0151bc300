/*
 * Dismisses the dialog on any touch delivered to the view it is attached to; any throwable from
 * dismiss is printed and swallowed.
 */
package com.cyvorio.rc.modules.dialog;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

final class DialogTouchDismissListener implements View.OnTouchListener {
    final Dialog dialog;

    DialogTouchDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            dialog.dismiss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // 是事件继续传播
        return false;
    }
}
