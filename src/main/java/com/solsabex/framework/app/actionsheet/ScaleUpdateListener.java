/*
 * Per-frame listener that moves the ActionSheet container vertically by the animated value times
 * half its measured height.
 */
package com.solsabex.framework.app.actionsheet;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ActionSheet owner;

    ScaleUpdateListener(ActionSheet actionsheet) {
        super();
        owner = actionsheet;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float factor = owner.measuredHeight;
        float value = (Float) animation.getAnimatedValue();
        // For example, a measured height of 400 and an animated value of 0.5 give a translation of
        // 100 pixels.
        ViewHelper.setTranslationY(owner.getContainerView(), value * factor / 2f);
    }
}
