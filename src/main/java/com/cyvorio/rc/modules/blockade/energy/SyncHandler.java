/*
 * Handler bound to a given looper that passes every message to LocalSyncManager.handleSyncMessage
 * on that looper's thread.
 */
package com.cyvorio.rc.modules.blockade.energy;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class SyncHandler extends Handler {

    final LocalSyncManager owner;

    SyncHandler(LocalSyncManager owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // The base Handler.handleMessage does nothing, so the owner alone decides what each
        // message code means.
        super.handleMessage(msg);

        owner.handleSyncMessage(msg);
    }

}
