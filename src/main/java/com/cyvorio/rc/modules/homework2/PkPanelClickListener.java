/*
 * Click handler for the PK play panel. The timer panel sets the exit-hint preference and asks the
 * fragment to show its exit dialog. The draft buttons switch between a closed state, where only
 * the draft button is visible, and an open state, where the paper, close and clear buttons are
 * visible. Clear only wipes the paper.
 */
package com.cyvorio.rc.modules.homework2;

import android.view.View;

import com.cyvorio.rc.base.utils.PreferenceHelper;
import com.knwbox.rc.stuent.pk.R;

class PkPanelClickListener implements View.OnClickListener {
    final PkPlayFragment owner;

    PkPanelClickListener(final PkPlayFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_play_pk_timer_panel:
                // Sets the exit hint count to 3 before asking to leave.
                PreferenceHelper.putInt("showExitHintCnt", 3);
                owner.showExitDialog();
                break;
            case R.id.tv_play_pk_draft:
                // Opening the draft hides the draft button and shows the paper with its close and
                // clear controls. Closing it reverses all four visibilities.
                owner.draftButton.setVisibility(View.GONE);
                owner.draftPaper.setVisibility(View.VISIBLE);
                owner.draftCloseButton.setVisibility(View.VISIBLE);
                owner.draftClearButton.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_play_pk_draft_clear:
                // Wipes the drawing but keeps the draft panel open.
                owner.draftPaper.clear();
                break;
            case R.id.iv_play_pk_draft_close:
                owner.draftButton.setVisibility(View.VISIBLE);
                owner.draftPaper.setVisibility(View.GONE);
                owner.draftCloseButton.setVisibility(View.GONE);
                owner.draftClearButton.setVisibility(View.GONE);
                break;

        }
    }
}
