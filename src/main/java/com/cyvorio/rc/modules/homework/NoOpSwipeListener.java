/*
 * Sliding-pane listener for MatchCoverFragment whose open, close and slide callbacks all have
 * empty bodies, so no pane movement triggers any action here.
 */
package com.cyvorio.rc.modules.homework;

import android.view.View;

import com.solsabex.framework.app.widget.SlidingPaneListener;

class NoOpSwipeListener
    implements SlidingPaneListener
{

    final MatchCoverFragment fragment;

    NoOpSwipeListener(MatchCoverFragment matchcoverfragment)
    {
        fragment = matchcoverfragment;
    }

    public void onPanelClosed(View view)
    {
    }

    public void onPanelOpened(View view)
    {
    }

    public void onPanelSlide(View view, float f)
    {
    }
}
