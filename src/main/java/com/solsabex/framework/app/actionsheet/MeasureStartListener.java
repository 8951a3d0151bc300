/*
 * Animator listener that, when an animation starts, records the ActionSheet container's measured
 * height and makes the container visible. Later animation events do nothing.
 */
package com.solsabex.framework.app.actionsheet;

import android.view.View;

class MeasureStartListener implements com.nineoldandroids.animation.Animator.AnimatorListener {
    
    final ActionSheet owner;
    
    MeasureStartListener(ActionSheet actionsheet) {
        super();
        owner = actionsheet;
    }

	@Override
	public void onAnimationStart(com.nineoldandroids.animation.Animator arg0) {
        // The height is read here so that ScaleUpdateListener can use it when computing the
        // translation for each frame.
        owner.measuredHeight = owner.getContainerView()
                .getMeasuredHeight();
        owner.getContainerView().setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationCancel(com.nineoldandroids.animation.Animator arg0) {
	}

	@Override
	public void onAnimationEnd(com.nineoldandroids.animation.Animator arg0) {
	}

	@Override
	public void onAnimationRepeat(com.nineoldandroids.animation.Animator arg0) {
	}

}
