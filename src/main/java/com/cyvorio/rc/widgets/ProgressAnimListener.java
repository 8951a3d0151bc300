/*
 * Swaps a ScoreProgressBar's progress color for the length of one progress animation and puts it
 * back afterwards.
 */
package com.cyvorio.rc.widgets;

import com.nineoldandroids.animation.Animator;

class ProgressAnimListener implements Animator.AnimatorListener {
    final ScoreProgressBar bar;
    final int color;
    private int savedColor;

    ProgressAnimListener(ScoreProgressBar scoreProgressBar, int color) {
        bar = scoreProgressBar;
        this.color = color;
        // The color in use when the listener is built is remembered here, before onAnimationStart
        // overwrites it.
        savedColor = bar.progressColor;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        bar.progressColor = color;
        bar.postInvalidate();
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        bar.progressColor = savedColor;
        // Snaps the drawn value to the stored target so the bar settles on the final value whether
        // the animation ended or was cancelled.
        bar.animatedProgress = bar.progress;
        bar.postInvalidate();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        bar.progressColor = savedColor;
        bar.animatedProgress = bar.progress;
        bar.postInvalidate();
    }
}
