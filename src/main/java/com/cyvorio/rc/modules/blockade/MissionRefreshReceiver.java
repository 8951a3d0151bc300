/*
 * Reloads the mission list with update type 2 on every broadcast it receives, with no check for
 * earlier data, unlike EraRefreshReceiver.
 */
package com.cyvorio.rc.modules.blockade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MissionRefreshReceiver extends BroadcastReceiver {

    final MissionListFragment fragment;

    MissionRefreshReceiver(final MissionListFragment f) {
        this.fragment = f;
    }

    @Override
    public void onReceive(Context arg0, Intent arg1) {
        fragment.loadDefaultData(2, new Object[0]);
    }
}
