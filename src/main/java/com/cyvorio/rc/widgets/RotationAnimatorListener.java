package com.cyvorio.rc.widgets;

import com.nineoldandroids.animation.Animator;

/**
 * Every callback is a no-op.
 */
class RotationAnimatorListener implements Animator.AnimatorListener {
    final RotatingStar star;

    RotationAnimatorListener(RotatingStar star) {
        this.star = star;
    }

    @Override
    public void a(Animator animation) {

    }

    @Override
    public void c(Animator animation) {

    }

    @Override
    public void d(Animator animation) {

    }

    @Override
    public void b(Animator animation) {

    }
}
