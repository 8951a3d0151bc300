/*
 * Connects CountdownTimer events to the SMS fragment's resend button by posting one Runnable to
 * the UI thread per event. Start disables the button, each tick relabels it with the seconds left,
 * and finish restores its label and enables it.
 */
package com.cyvorio.rc.modules.login;

import com.solsabex.framework.utils.UiThreadHandler;
import com.cyvorio.rc.widgets.CountdownListener;

class CountDownCallback implements CountdownListener {
    final ForgetPsdSmsFragment fragment;

    CountDownCallback(ForgetPsdSmsFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onStart(int seconds) {
        UiThreadHandler.post(new CountdownStartTask(this));
    }
    @Override
    public void onTick(int seconds) {
        UiThreadHandler.post(new CountdownTickTask(this, seconds));
    }
    @Override
    public void onFinish(int seconds) {
        UiThreadHandler.post(new CountdownFinishTask(this));
    }
}
