/*
 * Keeps the registration screen's countdown UI in step with a CountdownListener. Start shows the
 * timer and hides the resend layout, and each tick posts a CountdownTextUpdater. Finish swaps the
 * two layouts back.
 */
package com.cyvorio.rc.modules.login.regist;

import android.view.View;

import com.solsabex.framework.utils.UiThreadHandler;

class RegisterCountdownListener implements com.cyvorio.rc.widgets.CountdownListener {
    final RegisterCodeFragment fragment;

    RegisterCountdownListener(RegisterCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart(int seconds) {
        fragment.timerLayout.setVisibility(View.VISIBLE);
        fragment.resendLayout.setVisibility(View.GONE);
    }

    @Override
    public void onTick(final int seconds) {
        // Only the tick text is posted to the UI thread. Start and finish change visibility on
        // whatever thread calls them.
        UiThreadHandler.post(new CountdownTextUpdater(RegisterCountdownListener.this, seconds));
    }

    @Override
    public void onFinish(int seconds) {
        fragment.timerLayout.setVisibility(View.GONE);
        fragment.resendLayout.setVisibility(View.VISIBLE);
    }

}
