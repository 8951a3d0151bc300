/*
 * When the user swipes the pager, passes the new page to HomeworkDetailFragment.selectTab, so the
 * tab highlight and the owner's currentIndex stay in step; scroll events are ignored.
 */
package com.cyvorio.rc.modules.homework;

import android.support.v4.view.ViewPager;

class DetailPageChangeListener
        implements ViewPager.OnPageChangeListener {
    HomeworkDetailFragment owner;
    DetailPageChangeListener(HomeworkDetailFragment l) {
        owner = l;
    }

    public void onPageSelected(int arg0) {
        owner.selectTab(arg0);
    }

    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    public void onPageScrollStateChanged(int arg0) {

    }
}
