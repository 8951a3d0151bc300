/*
 * Reloads the school ranking with tag 1 whenever a user-info-change broadcast arrives, for example
 * the one SchoolRankFragment sends after saving a new school.
 */
package com.cyvorio.rc.modules.blockade.ranking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvorio.rc.modules.dialog.ActionBroadcaster;

/**
 * 用户信息变化后刷新校内榜
 */
class SchoolReceiver extends BroadcastReceiver {

    final SchoolRankFragment schoolFragment;

    SchoolReceiver(SchoolRankFragment schoolFragment) {

        this.schoolFragment = schoolFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Other actions are ignored.
        if (ActionBroadcaster.ACTION_USER_INFO_CHANGE.equals(action)) {
            schoolFragment.loadData(1);
        }
    }
}
