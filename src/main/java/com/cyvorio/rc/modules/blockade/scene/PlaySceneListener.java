/*
 * Callbacks from PlayScene for question changes, grading results, final submission with the
 * answers map, draft panel toggles with a layout offset, and draft clearing.
 */
package com.cyvorio.rc.modules.blockade.scene;

import com.cyvorio.rc.base.bean.HomeworkQuestion;

import java.util.HashMap;

public interface PlaySceneListener {

    void onQuestionChanged(int index, int total, HomeworkQuestion question);

    void onQuestionCorrect(HomeworkQuestion question);

    void onQuestionWrong(HomeworkQuestion question);

    void onAllAnswered(HashMap answers);

    void onDraftToggled(boolean open, int offset);

    void onClearDraft();

}
