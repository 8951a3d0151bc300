/*
 * Receiver that HomeworkListFragment registers for homework and class-info changes. On any
 * broadcast it stops the pull-to-refresh indicator and reloads the first page.
 */
package com.cyvorio.rc.modules.classgroup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomeworkRefreshReceiver extends BroadcastReceiver {

    final HomeworkListFragment owner;


    HomeworkRefreshReceiver(HomeworkListFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        // 收到广播后重新加载列表
        owner.refreshLayout.setRefreshing(false);
        owner.loadFirstPage();
    }
}
