/*
 * One click listener shared by the back, draft, draft-clear and draft-close views, which routes
 * each click to fragment actions by view id.
 */
package com.cyvorio.rc.modules.homework2;

import android.view.View;

import com.knwbox.rc.stuent.pk.R;

class PlayHomeworkClickListener implements View.OnClickListener {
    final PlayHomeworkFragment fragment;

    PlayHomeworkClickListener(PlayHomeworkFragment playHomeworkFragment) {
        fragment = playHomeworkFragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;

            // Back opens the exit confirmation instead of leaving directly.
            case R.id.ib_play_homework_back:
                fragment.showExitDialog();
                break;

            // Opening the draft hides the draft button and shows the paper with its close and
            // clear controls; the close case below reverses exactly these four visibilities.
            case R.id.tv_play_homework_draft:
                fragment.draftButton.setVisibility(View.GONE);
                fragment.draftPaperView.setVisibility(View.VISIBLE);
                fragment.draftCloseButton.setVisibility(View.VISIBLE);
                fragment.clearDraftButton.setVisibility(View.VISIBLE);
                break;

            case R.id.tv_play_homework_draft_clear:
                // Clearing wipes the drawing but leaves the paper open.
                fragment.draftPaperView.clear();
                break;

            case R.id.iv_play_homework_draft_close:
                fragment.draftButton.setVisibility(View.VISIBLE);
                fragment.draftPaperView.setVisibility(View.GONE);
                fragment.draftCloseButton.setVisibility(View.GONE);
                fragment.clearDraftButton.setVisibility(View.GONE);
                break;
        }
    }
}
