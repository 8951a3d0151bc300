/*
 * Hands each message processed on the looper it was built with to SnowFall.dispatchMessage, where
 * the spawn and redraw loops do their work.
 */
package com.cyvorio.rc.widgets;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class SnowHandler extends Handler {
    final SnowFall snowFall;

    SnowHandler(SnowFall snowFall, Looper looper) {
        super(looper);
        this.snowFall = snowFall;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        snowFall.dispatchMessage(msg);
    }
}
