package com.cyvorio.rc.widgets;

import com.nineoldandroids.animation.Animator;

/**
 * Ties the star's visible flag to animator callbacks.
 */
class StarStateListener implements Animator.AnimatorListener {
    final Snowflake star;

    StarStateListener(Snowflake star) {
        this.star = star;
    }

    @Override
    public void a(Animator animation) {
        star.visible = true;
    }

    @Override
    public void c(Animator animation) {
        star.visible = false;
    }

    @Override
    public void d(Animator animation) {
        star.visible = false;
    }

    @Override
    public void b(Animator animation) {
        star.visible = false;
    }
}
