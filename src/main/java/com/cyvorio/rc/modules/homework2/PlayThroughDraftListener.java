/*
 * Sets the clear button's text to color_white_100 while the draft paper reports on, and to
 * color_white_50 while it reports off.
 */
package com.cyvorio.rc.modules.homework2;

import com.knwbox.rc.stuent.pk.R;

import com.cyvorio.rc.widgets.ToggleListener;

class PlayThroughDraftListener implements ToggleListener {
    final PlayThroughFragment owner;

    PlayThroughDraftListener(PlayThroughFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onToggle(boolean isOn) {
        int textColor = isOn ? owner.getResources().getColor(R.color.color_white_100) : owner
                .getResources().getColor(R.color.color_white_50);
        owner.draftClearButton.setTextColor(textColor);
    }
}
