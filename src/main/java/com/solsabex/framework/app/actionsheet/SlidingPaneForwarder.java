/*
 * Relays HSlidingPaneLayout events to a SlidingPaneFragment, passing slides through unchanged but
 * swapping the open and close events.
 */
package com.solsabex.framework.app.actionsheet;

import android.view.View;

import com.solsabex.framework.app.widget.SlidingPaneListener;

class SlidingPaneForwarder implements SlidingPaneListener {
    
    final SlidingPaneFragment owner;
    
    SlidingPaneForwarder(SlidingPaneFragment pane) {
        super();
        
        owner = pane;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
        owner.onPanelSlide(panel, slideOffset);
    }

    // 布局的打开/关闭事件反向转发给Fragment
    @Override
    public void onPanelOpened(View panel) {
        // A layout opening therefore reaches the fragment as a close, which for a
        // NavigableFragment removes it from its host.
        owner.onPanelClosed(panel);
    }

    @Override
    public void onPanelClosed(View panel) {
        owner.onPanelOpened(panel);
    }

}
