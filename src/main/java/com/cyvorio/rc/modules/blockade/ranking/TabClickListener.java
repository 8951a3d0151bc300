/*
 * Switches ranking pages when a title tab is tapped: the country tab selects index 0 and the
 * school tab index 1, moving the pager with animation and logging an analytics event.
 */
package com.cyvorio.rc.modules.blockade.ranking;

import android.view.View;

import com.cyvorio.rc.modules.dialog.AnalyticsHelper;
import com.knwbox.rc.stuent.pk.R;

/**
 * 标签切换点击事件
 */
class TabClickListener implements View.OnClickListener {

    final RankTabFragment rankTabFragment;

    TabClickListener(RankTabFragment rankTabFragment) {

        this.rankTabFragment = rankTabFragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rank_title_country:
                // The highlight is set at once; the page change that follows calls selectTab again
                // with the same index, which changes nothing.
                rankTabFragment.selectTab(0);
                rankTabFragment.viewPager.setCurrentItem(0, true);
                AnalyticsHelper.trackEvent("b_ranking_country");
                break;
            case R.id.rank_title_school:
                rankTabFragment.selectTab(1);
                rankTabFragment.viewPager.setCurrentItem(1, true);
                AnalyticsHelper.trackEvent("b_ranking_school");
                break;

        }
    }
}
