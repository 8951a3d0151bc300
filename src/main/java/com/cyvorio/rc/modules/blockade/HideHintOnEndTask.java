/*
 * Hides the hint view; HintAnimationListener posts this 2 seconds after the animation ends.
 */
package com.cyvorio.rc.modules.blockade;

import android.view.View;

class HideHintOnEndTask implements Runnable {
    final HintAnimationListener listener;

    HideHintOnEndTask(HintAnimationListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.hintView.setVisibility(View.GONE);
    }
}
