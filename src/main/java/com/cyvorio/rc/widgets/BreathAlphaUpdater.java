/*
 * Drives a LoadingBreathView's paint alpha and radius from an integer animator value, then asks
 * the view to redraw.
 */
package com.cyvorio.rc.widgets;

import com.nineoldandroids.animation.ValueAnimator;

class BreathAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    final LoadingBreathView view;

    BreathAlphaUpdater(LoadingBreathView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Alpha is value*255/100 and radius is value*width/200, both with integer division; for
        // example, value 50 and width 200 give alpha 127 and radius 50.
        int value = ((Integer) animation.getAnimatedValue()).intValue();
        this.view.paint.setAlpha((value * 255) / 100);
        this.view.radius = (value * this.view.getWidth()) / 200;
        this.view.postInvalidate();
    }
}
