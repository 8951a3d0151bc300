/*
 * Supplies ViewPager pages from MainFragment's fragments list, reading that list on every call so
 * the count and items follow it, and casting each element to Fragment.
 */
package com.cyvorio.rc.modules.classgroup;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

class HomeworkPagerAdapter extends FragmentPagerAdapter {

    final MainFragment fragment;
    public HomeworkPagerAdapter(MainFragment fragment, FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter keeps fragments it has already added in the FragmentManager, so
        // this is only called for positions not created yet.
        return (Fragment) fragment.fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragment.fragments.size();
    }
}
