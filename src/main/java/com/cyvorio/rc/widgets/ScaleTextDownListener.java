/*
 * Completes a ScaleTextView's press animation. On end it pins both scales at 0.8, and on cancel it
 * starts the release animation without a click, so the text is not left part-shrunk.
 */
package com.cyvorio.rc.widgets;

import com.nineoldandroids.animation.Animator;

class ScaleTextDownListener implements Animator.AnimatorListener {
    final ScaleTextView view;

    ScaleTextDownListener(ScaleTextView scaleTextView) {
        this.view = scaleTextView;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        com.nineoldandroids.view.ViewHelper.setScaleX(view, 0.8f);
        com.nineoldandroids.view.ViewHelper.setScaleY(view, 0.8f);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        view.animateUp(false);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
