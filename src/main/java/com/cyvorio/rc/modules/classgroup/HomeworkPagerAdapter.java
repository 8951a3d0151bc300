package com.cyvorio.rc.modules.classgroup;

import android.support.v4.app.Fragment;
import android.support.v4.app.aa;
import android.support.v4.app.r;

class HomeworkPagerAdapter extends aa {

    final MainFragment fragment;
    public HomeworkPagerAdapter(MainFragment fragment, r fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public Fragment a(int position) {
        return fragment.fragments.get(position);
    }

    @Override
    public int b() {
        return fragment.fragments.size();
    }
}
