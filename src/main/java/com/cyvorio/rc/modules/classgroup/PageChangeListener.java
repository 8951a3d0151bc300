package com.cyvorio.rc.modules.classgroup;

import android.support.v4.view.db;

/**
 * Only page selection matters; it routes to selectTab so swipes and taps share one path.
 */
class PageChangeListener implements db {
    final MainFragment owner;

    PageChangeListener(MainFragment aFragment) {
        owner = aFragment;
    }

    @Override
    public void b(int state) {
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void a(int position) {
        owner.selectTab(position);
    }
}
