/*
 * Receives the user-info-change broadcast registered by RankListFragment and posts a
 * NotifyAdapterRunnable to the UI thread, redrawing the list without fetching new data.
 */
package com.cyvorio.rc.modules.blockade.ranking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.solsabex.framework.utils.UiThreadHandler;

/**
 * 刷新页面广播
 */
class RefreshReceiver extends BroadcastReceiver {

    final RankListFragment rankListFragment;

    RefreshReceiver(RankListFragment rankListFragment) {
        this.rankListFragment = rankListFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UiThreadHandler.post(new NotifyAdapterRunnable(this));
    }
}
