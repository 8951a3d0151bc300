/*
 * Completes a ScaleTextView's release animation by resetting both scales to 1.0. When the listener
 * was built for a real ACTION_UP, it also clicks the view once.
 */
package com.cyvorio.rc.widgets;

import com.nineoldandroids.animation.Animator;
import com.solsabex.framework.log.Logger;

class ScaleTextUpListener implements Animator.AnimatorListener {
    final boolean performOnEnd;
    final ScaleTextView view;
    boolean clicked;
    ScaleTextUpListener(ScaleTextView scaleTextView, boolean onEnd) {
        this.view = scaleTextView;
        this.performOnEnd = onEnd;
        clicked = false;
    }
    @Override
    public void onAnimationStart(Animator animator) {
        clicked = false;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        com.nineoldandroids.view.ViewHelper.setScaleX(view, 1.0f);
        com.nineoldandroids.view.ViewHelper.setScaleY(view, 1.0f);
        Logger.log("jdoe", "performClick");
        // The clicked flag is cleared on start and set on the first end, so one animation run can
        // trigger at most one click, and only when performOnEnd was true.
        if (performOnEnd && !clicked) {
            clicked = true;
            view.performClick();
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
