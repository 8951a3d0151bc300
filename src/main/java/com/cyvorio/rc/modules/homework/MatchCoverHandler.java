/*
 * Main-looper handler that passes every message to MatchCoverFragment.handleTimerMessage after the
 * default handling.
 */
package com.cyvorio.rc.modules.homework;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MatchCoverHandler extends Handler {
    final MatchCoverFragment owner;
    MatchCoverHandler(MatchCoverFragment f, Looper looper) {
        super(looper);
        owner = f;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        owner.handleTimerMessage(msg);
    }
}
