/*
 * Sets a RotatingStar's angle from the animated fraction plus a fixed offset, then requests a
 * redraw.
 */
package com.cyvorio.rc.widgets;

import com.nineoldandroids.animation.ValueAnimator;

class RotationUpdater implements ValueAnimator.AnimatorUpdateListener {
    final RotatingStar star;
    final int offset;

    RotationUpdater(RotatingStar star, int offset) {
        this.star = star;
        this.offset = offset;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The product is truncated to int before the offset is added; fraction 0.25 with offset 30
        // gives 90 + 30 = 120.
        this.star.angle = ((int) (360f * ((Float) animation.getAnimatedValue()))) + this.offset;
        star.postInvalidate();
    }
}
