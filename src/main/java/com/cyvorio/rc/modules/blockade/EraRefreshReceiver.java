/*
 * Reloads the era list with update type 2 when a user-info or mission broadcast arrives.
 */
package com.cyvorio.rc.modules.blockade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class EraRefreshReceiver extends BroadcastReceiver {

    final EraListFragment fragment;

    EraRefreshReceiver(final EraListFragment f) {
        this.fragment = f;
    }

    @Override
    public void onReceive(Context arg0, Intent arg1) {
        // A reload happens only after a load has produced a non-empty group list; earlier
        // broadcasts are ignored.
        if (fragment.eraData != null && fragment.eraData.sectionGroups != null
                && !fragment.eraData.sectionGroups.isEmpty()) {
            fragment.loadDefaultData(2, new Object[0]);
        }
    }
}
