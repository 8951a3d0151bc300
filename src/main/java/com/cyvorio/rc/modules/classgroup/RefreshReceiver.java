/*
 * Broadcast receiver that reloads the class group's data with action 1 and the single argument 2
 * on every intent it receives, whatever its action.
 */
package com.cyvorio.rc.modules.classgroup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {
    final ClassGroupFragment owner;

    RefreshReceiver(ClassGroupFragment aOwner) {
        owner = aOwner;
    }

    @Override
    public void onReceive(Context aContext, Intent aIntent) {
        owner.loadData(1, 2);
    }
}
