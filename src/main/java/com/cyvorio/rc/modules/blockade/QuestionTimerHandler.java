/*
 * Ticks every 500 ms on its looper to drive the question clock in costText. In a match the clock
 * counts down from matchTime; in other rounds it counts up. The time so far is the current time
 * minus questionStartTime, plus elapsedTime. The loop stops when questionInfo is null or when a
 * match runs out of time.
 */
package com.cyvorio.rc.modules.blockade;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyvorio.rc.base.utils.TimeFormatUtils;

class QuestionTimerHandler extends Handler {

	final BlockadeBaseFragment owner;

	QuestionTimerHandler(BlockadeBaseFragment b, Looper looper) {
		super(looper);
		owner = b;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		if (owner.questionInfo != null) {
			if (owner.questionInfo.isMatch) {
				// 计算问题开始到现在时间的偏移量
				long span = System.currentTimeMillis() - owner.questionStartTime
						+ owner.elapsedTime;

				// A limit of zero or less is replaced by 180 seconds and written back, so later
				// ticks use it too.
				if (owner.questionInfo.matchTime <= 0) {
					owner.questionInfo.matchTime = 180;
				}

				int secondsLeft = owner.questionInfo.matchTime
						- (int) (span / 1000);
				String timeStr = TimeFormatUtils.formatSeconds(secondsLeft);
				
				owner.costText.setText(timeStr);
				// In the last ten seconds the color alternates every 500 ms. At a span of 175300,
				// span/500 is 350, which is even, so mod is 0 and the second color is used.
				if (secondsLeft <= 10) {
					int mod = (int) ((span / 500) % 2);
					int color = (mod == 1) ? 0xffffa200 : 0xfff9f7ea;
					owner.costText.setTextColor(color);
				}

				// No further tick is posted once time runs out, so the answers are handed over
				// only once.
				if (secondsLeft <= 0) {
					owner.onAnswersReady(owner.playScene.getAnswers(),
							owner.answerMap, true);
					return;
				}
			} else {
				// 计算问题开始到现在时间的偏移量
				long span = System.currentTimeMillis() - owner.questionStartTime
						+ owner.elapsedTime;
				
				String time = TimeFormatUtils.formatSeconds((int) (span / 1000));
				owner.costText.setText(time);
			}
			sendEmptyMessageDelayed(0, 500);
		}
	}
}
