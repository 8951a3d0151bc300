/*
 * Forwards every message delivered on the given looper to the owning fragment's
 * handleTimerMessage, so countdown ticks run on that looper's thread.
 */
package com.cyvorio.rc.modules.homework2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class AnswerMessageHandler extends Handler {
    final WebAnswerFragment owner;

    AnswerMessageHandler(WebAnswerFragment fragment, Looper looper) {
        super(looper);
        owner = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        owner.handleTimerMessage(msg);
    }
}
