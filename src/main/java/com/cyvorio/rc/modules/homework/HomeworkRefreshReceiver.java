/*
 * Reloads the homework list from the first page whenever a registered broadcast arrives. The
 * pull-to-refresh spinner is stopped first so that it does not stay visible.
 */
package com.cyvorio.rc.modules.homework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomeworkRefreshReceiver extends BroadcastReceiver {
    final HomeworkListFragment owner;
    HomeworkRefreshReceiver(HomeworkListFragment f) {
        owner = f;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.refreshLayout.setRefreshing(false);
        owner.loadDefaultData(1);
    }
}
