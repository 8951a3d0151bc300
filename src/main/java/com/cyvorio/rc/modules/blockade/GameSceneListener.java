/*
 * Reacts to events from the play scene of a BlockadeBaseFragment. It plays sounds, marks the score
 * bar, shows a right or wrong hint, and records how long each question took. The time for a
 * question is measured from sessionStartTime, stored in answerMap by question id, and then reset,
 * so the next question is timed from that moment. Once every question is answered, the answers and
 * the timing map go to onAnswersReady().
 */
package com.cyvorio.rc.modules.blockade;

import android.view.View;
import android.widget.RelativeLayout;

import com.solsabex.framework.utils.UiThreadHandler;
import com.cyvorio.rc.base.bean.HomeworkQuestion;
import com.cyvorio.rc.modules.blockade.scene.PlaySceneListener;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.knwbox.rc.stuent.pk.R;

import java.util.HashMap;

class GameSceneListener implements PlaySceneListener {

	final BlockadeBaseFragment owner;

	GameSceneListener(BlockadeBaseFragment b) {
		owner = b;
	}
	
	/**
	 * A wrong answer adds no points; the record's score is simply set to the current total.
	 */
	@Override
	public void onQuestionWrong(HomeworkQuestion school) {
		((InvitePresenter) owner.getPresenter()).playAudio("music/golden_haus_drop_02.mp3",
				false);
		owner.progressBar.animateProgress(0xff8af01d, 500, 1);
		owner.scoreInfoBar.setState(owner.currentIndex, false);
		owner.showHintImage(owner.answerHintImage, R.drawable.pk_wrong);
		// If the same question id is answered again, put replaces its earlier time.
		long now = System.currentTimeMillis();
		long span = now - owner.sessionStartTime;
		owner.answerMap.put(school.questionId, span);
		if (owner.questionRecord != null) {
			// 提交答案
			owner.submitAnswer(school, span, false);		
			owner.questionRecord.score = owner.questionInfo.integral;
		}
		owner.sessionStartTime = System.currentTimeMillis();
	}

	@Override
	public void onQuestionCorrect(HomeworkQuestion school) {
		// Unlike the wrong-answer path, this one does nothing at all when playScene is null,
		// including the timing.
		if (owner.playScene != null) {
			((InvitePresenter) owner.getPresenter()).playAudio("music/coins_collect_01.mp3",
					false);
				owner.scoreInfoBar.setState(owner.currentIndex, true);
			owner.showHintImage(owner.answerHintImage, R.drawable.pk_right);
			// The score animates from the old total to the new one before integral is raised. With
			// integral 10 and 3 stars, it counts 10 to 13 and integral becomes 13.
			owner.scoreText.setFromNumber(owner.questionInfo.integral);
			owner.scoreText.withNumber(owner.questionInfo.integral
					+ owner.playScene.getStarCount());
			owner.scoreText.start();
			owner.questionInfo.integral += owner.playScene.getStarCount();
			long now = System.currentTimeMillis();
			long span = now - owner.sessionStartTime;
			owner.answerMap.put(school.questionId, span);
			if (owner.questionRecord != null) {
				//提交答案信息
				owner.submitAnswer(school, span, true);
				owner.questionRecord.score = owner.questionInfo.integral;
				
			}
			owner.sessionStartTime = System.currentTimeMillis();
		}
	}

	@Override
	public void onQuestionChanged(int currentIndex, int total, HomeworkQuestion q) {
		owner.currentIndex = currentIndex;
		// Only the text update is posted to the UI thread; currentIndex is stored at once.
		UiThreadHandler.post(new ProgressTextUpdater(this, currentIndex, total));
	}

	@Override
	public void onDraftToggled(boolean visible, int offsetBottom) {
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) owner.draftPaperView
				.getLayoutParams();
		params.bottomMargin = offsetBottom;
		owner.draftPaperView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClearDraft() {
		owner.draftPaperView.clear();
	}

	@Override
	public void onAllAnswered(HashMap answers) {
		// false marks a normal finish. The timer handler passes true when time runs out.
		owner.onAnswersReady(answers, owner.answerMap, false);
	}
}
