/*
 * Receives toggle events from the draft paper view and recolours the fragment's draft clear
 * button. True selects color_white_100 and false selects color_white_50.
 */
package com.cyvorio.rc.modules.homework2;

import com.knwbox.rc.stuent.pk.R;

import com.cyvorio.rc.widgets.ToggleListener;

/**
 * 草稿纸操作监听
 */
class PkDraftListener implements ToggleListener {
    final PkPlayFragment host;

    PkDraftListener(PkPlayFragment host) {
        this.host = host;
    }

    @Override
    public void onToggle(boolean area) {
        host.draftClearButton.setTextColor(area ? host.getResources().getColor(R.color.color_white_100) : host.getResources().getColor(R.color
                .color_white_50));
    }
}
