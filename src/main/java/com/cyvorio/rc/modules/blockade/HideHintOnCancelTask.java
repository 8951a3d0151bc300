/*
 * Hides the hint view; HintAnimationListener posts this 2 seconds after the animation is
 * cancelled.
 */
package com.cyvorio.rc.modules.blockade;

import android.view.View;

class HideHintOnCancelTask implements Runnable {
    final HintAnimationListener listener;

    HideHintOnCancelTask(HintAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.hintView.setVisibility(View.GONE);
    }
}
