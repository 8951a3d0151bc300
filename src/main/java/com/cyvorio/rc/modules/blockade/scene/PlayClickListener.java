/*
 * Handles the three PlayScene buttons. The next button grades the current question and then
 * advances or finishes. The draft button toggles the draft panel, and the clear button asks the
 * scene listener to wipe the draft.
 */
package com.cyvorio.rc.modules.blockade.scene;

import android.view.View;

import com.cyvorio.rc.base.bean.HomeworkQuestion;
import com.cyvorio.rc.modules.dialog.AnalyticsHelper;
import com.knwbox.rc.stuent.pk.R;

class PlayClickListener implements View.OnClickListener {

    final PlayScene owner;

    PlayClickListener(PlayScene owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.block_scene_next:
                // While the draft panel is open, the next button only closes it and does not
                // advance.
                if (owner.draftButton.isSelected()) {
                    owner.draftButton.setSelected(false);

                    owner.updateDraftPanel(false);
                } else {
                    if (!owner.submitted) {
                        long currTime = System.currentTimeMillis();
                        // ignore clicks within 800ms of the previous one
                        if (currTime - owner.lastClickTime >= 800) {
                            HomeworkQuestion q = (HomeworkQuestion) owner.questions.get(owner.questionIndex);
                            // When a blank is empty, checkAllFilled has already moved the page to
                            // it, so nothing more is done here.
                            if (!owner.checkAllFilled(q, true)) {

                            } else {
                                owner.checkCurrentQuestion();
                                int nextIndex = owner.questionIndex + 1;
                                if (nextIndex < owner.questions.size()) {
                                    owner.loadQuestion(nextIndex);
                                } else {
                                    // Marking the scene submitted makes later next clicks do
                                    // nothing; the whole answers map goes to the listener.
                                    owner.submitted = true;
                                    if (owner.listener != null) {
                                        owner.listener.onAllAnswered(owner.answers);
                                    }
                                }
                            }

                            // Set even when the question was incomplete, so the 800 ms gap counts
                            // from every accepted click.
                            owner.lastClickTime = System.currentTimeMillis();
                        }
                    }
                }

                break;
            case R.id.block_scene_draftpaper:
                // The selected state doubles as the open flag of the draft panel, which the next
                // button reads again.
                boolean sel = v.isSelected();
                sel = !sel;
                v.setSelected(sel);

                owner.updateDraftPanel(sel);
                break;
            case R.id.block_scene_cleardraft:
                //清除画板
                AnalyticsHelper.trackEvent("b_homework_draft_del");
                if (owner.listener != null) {
                    owner.listener.onClearDraft();
                }
                break;
        }
    }

}
