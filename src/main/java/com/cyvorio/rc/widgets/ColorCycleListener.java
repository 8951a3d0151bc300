/*
 * Moves a LoadingBreathView through its colors array at animation repeats, changing the same paint
 * whose alpha BreathAlphaUpdater sets.
 */
package com.cyvorio.rc.widgets;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ValueAnimator;

class ColorCycleListener implements Animator.AnimatorListener {
    final LoadingBreathView view;

    ColorCycleListener(LoadingBreathView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        // Only a repeat whose current value is below 50 advances the color; with three colors,
        // index 2 wraps to 0 through the modulo.
        if ((animation instanceof ValueAnimator) && ((Integer) ((ValueAnimator) animation).getAnimatedValue()).intValue() < 50) {
            this.view.colorIndex = (this.view.colorIndex + 1) % this.view.colors.length;
            this.view.paint.setColor(this.view.colors[this.view.colorIndex]);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }
}
