/*
 * Keeps the tab highlight in step with swipes: selecting a pager page marks the matching country
 * or school tab through RankTabFragment.selectTab.
 */
package com.cyvorio.rc.modules.blockade.ranking;

import android.support.v4.view.ViewPager;

/**
 * 页面切换监听事件
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

    final RankTabFragment rankTabFragment;

    PageChangeListener(RankTabFragment rankTabFragment) {

        this.rankTabFragment = rankTabFragment;
    }


    @Override
    public void onPageSelected(int position) {
        rankTabFragment.selectTab(position);
    }

    /**
     * Scroll progress and scroll state changes are not used.
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }
}
