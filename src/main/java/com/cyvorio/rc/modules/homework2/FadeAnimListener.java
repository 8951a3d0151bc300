/*
 * Listens to the scale-in animation of one PK result icon and hides that icon two seconds after
 * the animation ends or is cancelled. It does this by posting a task that sets the view to GONE.
 */
package com.cyvorio.rc.modules.homework2;

import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;

import com.solsabex.framework.utils.UiThreadHandler;

class FadeAnimListener implements Animator.AnimatorListener {
    final PkPlayFragment host;
    final ImageView view;

    FadeAnimListener(PkPlayFragment host, ImageView view) {
        this.host = host;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    /**
     * animateResultIcon makes the icon VISIBLE before it starts, so this delay sets how long the
     * icon stays on screen.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        UiThreadHandler.postDelayed(new HideViewTask(this), 2000);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        UiThreadHandler.postDelayed(new HideViewLaterTask(this), 2000);
    }
}
