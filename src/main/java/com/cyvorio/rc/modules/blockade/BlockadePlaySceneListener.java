/*
 * Reacts to PlayScene events for a PkSceneFragment. Each right or wrong answer plays a sound and,
 * depending on the opponent's result in the question's isRight, records marks and animates one or
 * both progress bars. A question change updates the progress text on the UI thread, and draft
 * events show, move or clear the draft view. onAllAnswered builds the result JSON, stores it in
 * placeholderText and passes it to loadData; TimerHandler also calls it when time runs out.
 */
package com.cyvorio.rc.modules.blockade;

import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.solsabex.framework.utils.UiThreadHandler;
import com.solsabex.framework.utils.VersionUtils;
import com.cyvorio.rc.App;
import com.cyvorio.rc.base.bean.HomeworkQuestion;
import com.cyvorio.rc.modules.blockade.scene.PlaySceneListener;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.dialog.SessionUtils;

import java.util.HashMap;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BlockadePlaySceneListener implements PlaySceneListener {
    final PkSceneFragment owner;

    BlockadePlaySceneListener(PkSceneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onQuestionWrong(HomeworkQuestion question) {
        ((InvitePresenter) owner.getPresenter()).playAudio("music/pk_lose_1.mp3", false);
        // The question's own isRight flag (the opponent's answer) decides which marks and bars change.
        if ("Y".equalsIgnoreCase(question.isRight)) {
            // Only my bar moves here, because the opponent answered right.
            owner.animateMyProgress(2);
            owner.recordMyWrongAnswer(question);
        } else {
            owner.recordBothWrong(question);
            owner.animateMyProgress(2);
            owner.animateOtherProgress(2);
        }
    }

    @Override
    public void onQuestionCorrect(HomeworkQuestion question) {
        ((InvitePresenter) owner.getPresenter()).playAudio("music/pk_win_1.mp3", false);
        // If the opponent answered wrong, only their bar moves; when both answered right, no bar
        // is animated.
        if ("N".equalsIgnoreCase(question.isRight)) {
            owner.recordMyRightAnswer(question);
            owner.animateOtherProgress(2);
        } else {
            owner.recordBothRight(question);
        }
    }

    @Override
    public void onQuestionChanged(int currentIndex, int pageCount, HomeworkQuestion currentQuestion) {
        // Posted so the progress text is set on the UI thread.
        UiThreadHandler.post(new UpdateProgressTextTask(this, currentIndex, pageCount));
    }

    @Override
    public void onDraftToggled(boolean isShow, int bottomMargin) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) owner.draftView.getLayoutParams();
        // The margin is set before the visibility change so the draft view appears at the new
        // offset.
        lp.bottomMargin = bottomMargin;
        owner.draftView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClearDraft() {
        owner.draftView.clear();
    }

    @Override
    public void onAllAnswered(HashMap answers) {
        try {
            JSONObject result = new JSONObject();
            // This method always sends isWin as "N".
            result.put("isWin", "N");

            JSONArray jsonArray = new JSONArray();
            Set keys = answers.keySet();
            for (Object k : keys) {
                String questionId = (String) k;
                SparseArray array = (SparseArray) answers.get(k);
                StringBuffer buffer = new StringBuffer();
                // Parts are read with get(j) by key, so they are expected under keys 0 to size-1;
                // they are joined with "|".
                for (int j = 0; j < array.size(); j++) {
                    if (j > 0) {
                        buffer.append("|" + (String) array.get(j));
                    } else {
                        buffer.append((String) array.get(j));
                    }
                }
                String answer = buffer.toString();
                // A question with no entry in answerTimes is left out of the list.
                if (owner.answerTimes != null && owner.answerTimes.get(questionId) != null) {
                    long costTime = (Long) owner.answerTimes.get(questionId);
                    JSONObject answerObj = new JSONObject();
                    answerObj.put("questionID", questionId);
                    answerObj.put("answer", answer);
                    answerObj.put("spendTime", costTime);
                    jsonArray.put(answerObj);
                }
            }
            result.put("list", jsonArray);
            result.put("source", "androidRCStudent");
            result.put("version", VersionUtils.getVersionName(App.getAppContext()));

            // A class PK sends the homeworkId argument as a string; otherwise the ids come from
            // questionInfo.
            if (owner.isClassPk()) {
                result.put("transaction", "classPkResult");
                result.put("homeworkID", owner.getArguments().getInt("homeworkId") + "");
            } else {
                result.put("transaction", "pkResult");
                result.put("homeworkID", owner.questionInfo.homeworkId);
                result.put("pkStudentID", owner.questionInfo.pkStudentId);
                result.put("pkHomeworkID", owner.questionInfo.pkHomeworkId);
                result.put("sectionID", owner.questionInfo.sectionId);
                result.put("addIntegral", owner.questionInfo.addIntegral);
                result.put("pkRank", owner.questionInfo.pkRank);
            }
            result.put("token", SessionUtils.getCurrentUserToken());
            // Storing the payload marks the result as produced; ExitConfirmListener checks it and
            // then only dismisses its dialog.
            owner.placeholderText = result.toString();
            owner.loadData(2, 2, result.toString());
        } catch (JSONException e) {
            // On a JSON error, nothing is stored or sent.
            e.printStackTrace();
        }
    }


}
