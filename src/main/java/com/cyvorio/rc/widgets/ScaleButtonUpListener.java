/*
 * Completes a ScaleButton's release animation by setting both scales back to 1.0. When the
 * listener was built for a real release, it also performs the click once.
 */
package com.cyvorio.rc.widgets;

import com.nineoldandroids.animation.Animator;
import com.solsabex.framework.log.Logger;

class ScaleButtonUpListener implements Animator.AnimatorListener {
    final boolean performOnEnd;
    final ScaleButton button;
    boolean clicked;
    ScaleButtonUpListener(ScaleButton scaleButton, boolean onEnd) {
        button = scaleButton;
        this.performOnEnd = onEnd;
        clicked = false;
    }
    @Override
    public void onAnimationStart(Animator animator) {
        clicked = false;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        com.nineoldandroids.view.ViewHelper.setScaleX(button, 1.0f);
        com.nineoldandroids.view.ViewHelper.setScaleY(button, 1.0f);
        Logger.log("jdoe", "performClick");
        // The clicked flag is cleared when the animation starts and set here, so each run performs
        // at most one click, and only when performOnEnd was true.
        if (performOnEnd && !clicked) {
            clicked = true;
            button.performClick();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
