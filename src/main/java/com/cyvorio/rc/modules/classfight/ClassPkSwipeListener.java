/*
 * Pane listener set on the review homework screen. Only the pane closing does anything: it calls
 * loadData on the detail fragment with 2 and then with 1.
 */
package com.cyvorio.rc.modules.classfight;

import android.view.View;

import com.solsabex.framework.app.widget.SlidingPaneListener;

class ClassPkSwipeListener implements SlidingPaneListener {

    final ClassPkDetailFragment owner;

    ClassPkSwipeListener(ClassPkDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {

    }

    @Override
    public void onPanelOpened(View panel) {

    }

    @Override
    public void onPanelClosed(View panel) {
        owner.loadData(2);
        owner.loadData(1);
    }
}
