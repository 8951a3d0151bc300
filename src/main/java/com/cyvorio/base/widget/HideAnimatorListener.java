/*
 * Links the shrink animation started by HScrollLinearLayout.removeItem to the view's removal by
 * posting a HideViewRunnable to the UI thread. Cancelling the animator triggers no action in this
 * listener.
 */
package com.cyvorio.base.widget;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.solsabex.framework.utils.UiThreadHandler;

/**
 * Only the end callback acts: it hides the view and then removes it.
 */
class HideAnimatorListener implements Animator.AnimatorListener {
    /**
     * Package-visible so that HideViewRunnable can reach the layout's removeViewSilently.
     */
    final HScrollLinearLayout layout;

    private final View view;

    HideAnimatorListener(HScrollLinearLayout layout, View view) {
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        UiThreadHandler.post(new HideViewRunnable(this, view));
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
