/*
 * Ties a Snowflake's visible flag to its animator: it is set true on start and false on end,
 * cancel and repeat.
 */
package com.cyvorio.rc.widgets;

import com.nineoldandroids.animation.Animator;

class StarStateListener implements Animator.AnimatorListener {
    final Snowflake star;

    StarStateListener(Snowflake star) {
        this.star = star;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        star.visible = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        star.visible = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        star.visible = false;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        star.visible = false;
    }
}
