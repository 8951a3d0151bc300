/*
 * Listens to the sliding pane of the HomeworkFragment opened by a challenge and, once it closes,
 * asks PkRankFragment to reload the rank list with id 2; slide and open events are ignored.
 */
package com.cyvorio.rc.modules.blockade;

import android.view.View;

import com.solsabex.framework.app.widget.SlidingPaneListener;

class PkItemSlideListener implements SlidingPaneListener {
    final PkItemClickListener owner;

    PkItemSlideListener(PkItemClickListener pkItemClickListener) {
        owner = pkItemClickListener;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {

    }

    @Override
    public void onPanelOpened(View panel) {

    }

    @Override
    public void onPanelClosed(View panel) {
        owner.owner.loadDefaultData(2, new Object[0]);
    }
}
