package com.cyvorio.rc.modules.cartoon;

import android.support.v4.view.ViewPager;

/**
 * Page turns update the reader's page number; photo taps (PhotoTapListener) reach the reader
 * through the same page adapter.
 */
class CartoonPageCallback implements ViewPager.OnPageChangeListener {
    /**
     * Set after construction because adapter and callback refer to each other.
     */
    CartoonPageAdapter pageAdapter;

    @Override
    public void onPageSelected(int position) {
        // position is zero-based. showPage adds one for display.
        pageAdapter.reader.showPage(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
