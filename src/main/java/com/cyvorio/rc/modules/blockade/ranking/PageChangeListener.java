package com.cyvorio.rc.modules.blockade.ranking;

import android.support.v4.view.db;

/**
 * 页面切换监听事件
 */
class PageChangeListener implements db {

    final RankTabFragment rankTabFragment;

    PageChangeListener(RankTabFragment rankTabFragment) {

        this.rankTabFragment = rankTabFragment;
    }


    @Override
    public void a(int position) {
        // Only page selection matters here; scroll progress and scroll state callbacks are
        // ignored.
        rankTabFragment.selectTab(position);
    }

    @Override
    public void a(int arg0, float arg1, int arg2) {

    }

    @Override
    public void b(int arg0) {

    }
}
