/*
 * Copies each animated float onto a ScoreProgressBar's animatedProgress and requests a redraw,
 * which is how the bar's fill follows an animation frame by frame.
 */
package com.cyvorio.rc.widgets;

import com.nineoldandroids.animation.ValueAnimator;

class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ScoreProgressBar bar;
    ProgressUpdateListener(ScoreProgressBar bar) {
        this.bar = bar;
    }
    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        bar.animatedProgress = (Float) animator.getAnimatedValue();
        bar.postInvalidate();
    }
}
