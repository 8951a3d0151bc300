/*
 * Maps each tab view's id to its pager page and logs an analytics event for it.
 */
package com.cyvorio.rc.modules.classgroup;

import android.view.View;

import com.cyvorio.rc.modules.dialog.AnalyticsHelper;
import com.knwbox.rc.stuent.pk.R;

class TabClickListener implements View.OnClickListener {
    final MainFragment owner;

    TabClickListener(MainFragment aFragment) {
        owner = aFragment;
    }

    @Override
    public void onClick(View view) {
        // Page indices follow the fragments list: blockade 0, homework 1, class group 2, profile
        // 3. Each tab scrolls the pager smoothly and leaves tab selection to the pager's page
        // listener, and a view with any other id does nothing.
        switch (view.getId()) {
            case R.id.main_tab_homework:
                AnalyticsHelper.trackEvent("t_homework");
                owner.mainPager.setCurrentItem(1, true);
                break;
            case R.id.main_tab_blockade:
                AnalyticsHelper.trackEvent("t_pk");
                owner.mainPager.setCurrentItem(0, true);
                break;
            case R.id.main_tab_classgroup:
                AnalyticsHelper.trackEvent("t_class");
                owner.mainPager.setCurrentItem(2, true);
                break;
            case R.id.main_tab_profile:
                AnalyticsHelper.trackEvent("t_me");
                owner.mainPager.setCurrentItem(3, true);
        }
    }
}
