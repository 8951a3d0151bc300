/*
 * Handler on the fragment's background HandlerThread looper that forwards every message to
 * handleSaveMessage, so record saves run off the main thread.
 */
package com.cyvorio.rc.modules.homework2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class HomeworkHandler extends Handler {
    final PlayHomeworkFragment fragment;

    HomeworkHandler(PlayHomeworkFragment playHomeworkFragment, Looper looper) {
        super(looper);
        fragment = playHomeworkFragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        fragment.handleSaveMessage(message);
    }
}
