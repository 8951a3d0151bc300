/*
 * Handler on the given looper that passes every delivered message to the owning detail fragment's
 * updateCountdown, which draws one countdown tick and schedules the next.
 */
package com.cyvorio.rc.modules.classfight;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/* countdown */
class ClassPkCountdownHandler extends Handler {

    final ClassPkDetailFragment owner;

    ClassPkCountdownHandler(ClassPkDetailFragment owner, Looper looper) {
        super(looper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        owner.updateCountdown(msg);
    }
}
