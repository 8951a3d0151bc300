package com.cyvorio.rc.modules.classfight;

import android.view.View;

import com.solsabex.framework.app.widget.SlidingPaneListener;

class ClassPkSwipeListener implements SlidingPaneListener {

    final ClassPkDetailFragment owner;

    ClassPkSwipeListener(ClassPkDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSlide(View panel, float slideOffset) {

    }

    @Override
    public void onSlideStart(View panel) {

    }

    @Override
    public void onSlideEnd(View panel) {
        // Same as the challenge listener: refreshes the detail screen once the review panel
        // finishes sliding.
        owner.loadData(2);
        owner.reloadData();
    }
}
