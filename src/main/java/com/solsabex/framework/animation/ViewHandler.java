package com.solsabex.framework.animation;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Redraws the CGLView on the looper it is given (the main looper) when it receives message 1.
 */
class ViewHandler extends Handler {
    final CGLView view;

    ViewHandler(CGLView view, Looper looper) {
        super(looper);
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Only what 1 causes a redraw. Every other message is ignored.
        if (msg.what == 1) {
            view.invalidate();
        }
    }
}
