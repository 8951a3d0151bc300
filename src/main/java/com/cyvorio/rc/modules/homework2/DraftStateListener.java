/*
 * Toggle callback on the draft paper view that recolors the fragment's clear-draft button to
 * reflect the toggle flag.
 */
package com.cyvorio.rc.modules.homework2;

import android.widget.TextView;

import com.knwbox.rc.stuent.pk.R;
import com.cyvorio.rc.widgets.ToggleListener;

class DraftStateListener implements ToggleListener {
    final PlayHomeworkFragment fragment;

    DraftStateListener(PlayHomeworkFragment playHomeworkFragment) {
        fragment = playHomeworkFragment;
    }

    @Override
    public void onToggle(boolean flag) {
        TextView textview = fragment.clearDraftButton;
        int i = R.color.color_white_100;
        // A false flag swaps in the dimmer color_white_50 resource, and true keeps
        // color_white_100.
        if (!flag) {
            i = R.color.color_white_50;
        }
        textview.setTextColor(fragment.getResources().getColor(i));
    }
}
