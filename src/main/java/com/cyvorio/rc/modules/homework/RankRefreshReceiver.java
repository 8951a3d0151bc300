/*
 * Handles broadcasts for the rank fragment. A homework change reloads the ranking with load type
 * 2, a user-info change only redraws the current rows through the adapter, and any other action is
 * ignored.
 */
package com.cyvorio.rc.modules.homework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cyvorio.rc.modules.dialog.ActionBroadcaster;

class RankRefreshReceiver extends BroadcastReceiver {
    final HomeworkRankFragment owner;
    RankRefreshReceiver(HomeworkRankFragment f) {
        owner = f;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ActionBroadcaster.ACTION_HOMEWORK_CHANGE.equals(action)) {
            owner.loadDefaultData(2);
        } else if (ActionBroadcaster.ACTION_USER_INFO_CHANGE.equals(action) && owner.adapter != null) {
            owner.adapter.notifyDataSetChanged();
        }
    }
}
