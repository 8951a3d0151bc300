/*
 * Sets the FadeAnimListener's icon to GONE; it is posted two seconds after the scale animation is
 * cancelled.
 */
package com.cyvorio.rc.modules.homework2;

import android.view.View;

class HideViewLaterTask implements Runnable {
    final FadeAnimListener fadeListener;

    HideViewLaterTask(FadeAnimListener fadeListener) {
        this.fadeListener = fadeListener;
    }

    @Override
    public void run() {
        fadeListener.view.setVisibility(View.GONE);
    }
}
