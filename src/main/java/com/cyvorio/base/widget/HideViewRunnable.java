/*
 * Runs on the UI thread after the shrink animation ends. It marks the view GONE so it takes no
 * space, then hands it to removeViewSilently, which posts the actual removal once more.
 */
package com.cyvorio.base.widget;

import android.view.View;

class HideViewRunnable implements Runnable {
    final HideAnimatorListener listener;

    private final View view;

    HideViewRunnable(HideAnimatorListener listener, View view) {
        this.listener = listener;
        this.view = view;
    }

    public void run() {
        view.setVisibility(View.GONE);
        listener.layout.removeViewSilently(view);

    }
}
