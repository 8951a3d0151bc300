/*
 * Dismisses the dialog on any touch event and consumes the event.
 */
package com.cyvorio.rc.modules.dialog;

import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;

final class DismissTouchListener implements View.OnTouchListener {
    final Dialog dialog;

    DismissTouchListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Any Throwable from dismiss is printed, and the touch is still consumed.
        try {
            dialog.dismiss();
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
        return true;
    }
}
