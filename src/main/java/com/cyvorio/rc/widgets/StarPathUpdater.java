/*
 * Moves a Snowflake along its measured path on each animation update, fading and turning it by the
 * same animated fraction.
 */
package com.cyvorio.rc.widgets;

import com.nineoldandroids.animation.ValueAnimator;

class StarPathUpdater implements ValueAnimator.AnimatorUpdateListener {
    final Snowflake star;
    final float pathLength;

    StarPathUpdater(Snowflake star, float pathLength) {
        this.star = star;
        this.pathLength = pathLength;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // With pathLength 200 and fraction 0.5, the distance is 100, alpha is 255 - 50 = 205 and
        // rotation is 150.
        final float value = pathLength * ((Float) animation.getAnimatedValue());
        this.star.alpha = 255 - (int) (((Float) animation.getAnimatedValue()) * 100);
        this.star.rotation = (int) (((Float) animation.getAnimatedValue()) * 300);
        final float[] position = new float[2];
        star.pathMeasure.getPosTan(value, position, null);
        star.position.set((int) position[0], (int) position[1]);
    }
}
