/*
 * Closes the dialog as soon as a touch starts on the view, and returns false so the view's own
 * touch and click handling still receive the event.
 */
package com.cyvorio.rc.modules.classpk.dialog;

import android.view.MotionEvent;
import android.view.View;

final class TouchDismissListener implements View.OnTouchListener {

    final BlockDialog dialog;

    TouchDismissListener(BlockDialog d) {
        this.dialog = d;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            dialog.dismiss();
        }
        return false;
    }
}
