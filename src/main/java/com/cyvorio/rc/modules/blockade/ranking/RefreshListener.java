/*
 * Pull-to-refresh handler: reloads the list fragment's data with tag 1, the same load that starts
 * when its view is created.
 */
package com.cyvorio.rc.modules.blockade.ranking;

import android.support.v4.widget.SwipeRefreshLayout;

/**
 * 刷新事件监听类
 */
class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final RankListFragment rankListFragment;

    RefreshListener(RankListFragment rankListFragment) {
        this.rankListFragment = rankListFragment;
    }

    @Override
    public void onRefresh() {
        rankListFragment.loadData(1);
    }
}
