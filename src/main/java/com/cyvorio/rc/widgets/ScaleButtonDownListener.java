/*
 * Completes a ScaleButton's press animation. On end it fixes both scales at the pressed 0.8, and
 * on cancel it starts the release animation without a click, so the button is not left
 * half-shrunk.
 */
package com.cyvorio.rc.widgets;

import com.nineoldandroids.animation.Animator;

class ScaleButtonDownListener implements Animator.AnimatorListener {
    final ScaleButton button;
    ScaleButtonDownListener(ScaleButton scaleButton) {
        button = scaleButton;
    }
    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        com.nineoldandroids.view.ViewHelper.setScaleX(button, 0.8f);
        com.nineoldandroids.view.ViewHelper.setScaleY(button, 0.8f);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        button.animateUp(false);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
