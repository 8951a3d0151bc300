/*
 * Links MainFragment's pager to its tab bar: only onPageSelected acts, passing the page index to
 * selectTab, so both swipes and tab-click page changes update the selection.
 */
package com.cyvorio.rc.modules.classgroup;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MainFragment owner;

    PageChangeListener(MainFragment aFragment) {
        owner = aFragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        owner.selectTab(position);
    }
}
