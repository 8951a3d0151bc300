/*
 * Dispatches clicks on the play-through screen by view id. Back asks for exit confirmation, and
 * the draft controls open, clear or close the draft paper.
 */
package com.cyvorio.rc.modules.homework2;

import android.view.View;

import com.knwbox.rc.stuent.pk.R;

class PlayThroughClickListener implements View.OnClickListener {
    final PlayThroughFragment owner;

    PlayThroughClickListener(PlayThroughFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        // Clicks on views with any other id do nothing.
        switch (view.getId()) {
            case R.id.ib_play_through_back:
                owner.showExitDialog();
                break;
            case R.id.tv_play_through_draft:
                // Opening hides the draft button and shows the paper with its close and clear
                // controls. Closing reverses exactly these four visibilities.
                owner.draftButton.setVisibility(View.GONE);
                owner.draftPaper.setVisibility(View.VISIBLE);
                owner.draftCloseButton.setVisibility(View.VISIBLE);
                owner.draftClearButton.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_play_through_draft_clear:
                owner.draftPaper.clear();
                break;
            case R.id.iv_play_through_draft_close:
                owner.draftButton.setVisibility(View.VISIBLE);
                owner.draftPaper.setVisibility(View.GONE);
                owner.draftCloseButton.setVisibility(View.GONE);
                owner.draftClearButton.setVisibility(View.GONE);
                break;
        }
    }
}
