/*
 * Handler bound to the given Looper, so each message is handled on that looper's thread and then
 * forwarded to the owning fragment's onHandleMessage.
 */
package com.cyvorio.rc.modules.blockade;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class ParentMessageHandler extends Handler {

    final BlockadeBaseFragment owner;

    ParentMessageHandler(BlockadeBaseFragment fragment, Looper looper) {
        super(looper);
        owner = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        owner.onHandleMessage(msg);
    }
}
