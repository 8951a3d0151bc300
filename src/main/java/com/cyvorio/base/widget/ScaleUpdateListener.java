package com.cyvorio.base.widget;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

/**
 * Shrinks a view frame by frame during removal. Each frame multiplies the width and height
 * captured before the animation by the animator's current fraction.
 */
class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final HScrollLinearLayout layout;

    private final View view;

    private final int startWidth, startHeight;

    ScaleUpdateListener(HScrollLinearLayout layout, View view, int viewWidth, int viewHeight) {
        this.layout = layout;
        this.view = view;
        startWidth = viewWidth;
        startHeight = viewHeight;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator comes from ValueAnimator.ofFloat, so the value is a Float that runs from 1
        // down to 0.
        final float percentage = ((Float) animation.getAnimatedValue()).floatValue();

        // The cast truncates, so a 101-pixel width at 0.5 becomes 50; at the final value 0 both
        // dimensions are 0.
        view.getLayoutParams().width = (int) (startWidth * percentage);
        view.getLayoutParams().height = (int) (startHeight * percentage);
        // The same fraction is also applied to the view as its alpha.
        ViewHelper.setAlpha(view, percentage);

        // Requests a new layout pass so the reduced size is measured and the neighbouring items
        // close the gap on each frame.
        view.requestLayout();
    }
}
