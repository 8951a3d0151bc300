/*
 * Start listener for the drop enter animation: it copies the panel's measured height into the
 * sheet and makes the hidden panel visible, and the other callbacks do nothing.
 */
package com.solsabex.framework.app.actionsheet;

import com.nineoldandroids.animation.Animator;

class SlideAnimatorListener implements Animator.AnimatorListener {

    final ActionSheet host;

    SlideAnimatorListener(ActionSheet sheet) {
        host = sheet;
    }

    /**
     * The height is stored here, before update frames use it, because SlideUpdateListener adds it
     * to the screen height on every frame.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        ((ActionSheet) host).measuredHeight = host.container.getMeasuredHeight();
        host.container.setVisibility(0);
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
