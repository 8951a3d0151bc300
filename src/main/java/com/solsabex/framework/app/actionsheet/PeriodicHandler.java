/*
 * Handler on the fragment's worker looper that passes every message to
 * PeriodicFragment.dispatchTick, which runs onTick and schedules the next tick.
 */
package com.solsabex.framework.app.actionsheet;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PeriodicHandler extends Handler {

    final PeriodicFragment owner;

    PeriodicHandler(PeriodicFragment fragment, Looper looper) {
        super(looper);

        owner = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        owner.dispatchTick(msg);
    }
}
