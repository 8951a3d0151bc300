/*
 * Handler on the given looper that answers every message, whatever its contents, by calling the
 * view's refreshText on that looper's thread.
 */
package com.cyvorio.rc.widgets;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class TimerHandler extends Handler {
    final TimerTextView view;

    TimerHandler(TimerTextView view, Looper looper) {
        super(looper);
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.view.refreshText();
    }
}
