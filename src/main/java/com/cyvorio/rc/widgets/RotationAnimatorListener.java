/*
 * Lifecycle listener for a RotatingStar animation; all four callbacks have empty bodies, so start,
 * end, cancel and repeat change nothing.
 */
package com.cyvorio.rc.widgets;

import com.nineoldandroids.animation.Animator;

class RotationAnimatorListener implements Animator.AnimatorListener {
    final RotatingStar star;

    RotationAnimatorListener(RotatingStar star) {
        this.star = star;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {

    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
