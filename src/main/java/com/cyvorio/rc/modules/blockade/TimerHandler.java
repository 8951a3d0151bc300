/*
 * Main-looper countdown for PkSceneFragment that reschedules itself every 500 ms. The remaining
 * seconds are the match time, or 300 when matchTime is not positive, minus the whole seconds since
 * sceneStartTime. When they reach zero, it shows 00:00, reports the scene's answers through
 * onAllAnswered and stops ticking.
 */
package com.cyvorio.rc.modules.blockade;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyvorio.rc.base.utils.TimeFormatUtils;

class TimerHandler extends Handler {
    final PkSceneFragment owner;

    TimerHandler(PkSceneFragment owner, Looper mainLooper) {
        super(mainLooper);
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (owner.questionInfo != null) {
            long elapseTimeMillis = System.currentTimeMillis() - owner.sceneStartTime;
            long duration = owner.questionInfo.matchTime > 0 ? owner.questionInfo.matchTime : 300;
            int remainingTime = (int) (duration - elapseTimeMillis / 1000);
            // blink the timer during the last ten seconds
            if (remainingTime <= 10) {
                // The color flips every 500 ms: at 52,300 ms elapsed, 52300 / 500 = 104 is even,
                // which gives the light color.
                if ((elapseTimeMillis / 500) % 2 == 1) {
                    owner.timerTxt.setTextColor(0xffffa200);
                } else {
                    owner.timerTxt.setTextColor(0xfff9f7ea);
                }
            }
            if (remainingTime <= 0) {
                owner.timerTxt.setText("00:00");
                owner.playSceneListener.onAllAnswered(owner.playScene.getAnswers());
                return;
            } else {
                String dateStr = TimeFormatUtils.formatSeconds(remainingTime);
                owner.timerTxt.setText(dateStr);
            }
        } else {
            // Without question info, the display stays at five minutes while ticking continues.
            String dateStr = TimeFormatUtils.formatSeconds(5 * 60);
            owner.timerTxt.setText(dateStr);
        }
        sendEmptyMessageDelayed(0, 500);
    }
}
