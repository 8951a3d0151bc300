/*
 * Animator listener that closes its PeriodicFragment when an exit animation ends, by calling
 * onPanelClosed with a null panel. Start, cancel and repeat events do nothing.
 */
package com.solsabex.framework.app.actionsheet;

import android.view.View;

class ClearViewListener implements com.nineoldandroids.animation.Animator.AnimatorListener {

    final PeriodicFragment owner;

    ClearViewListener(PeriodicFragment fragment) {
        super();

        owner = fragment;
    }

    @Override
    public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
    }

    @Override
    public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {
    }

    @Override
    public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
        // Null is passed because this close is driven by an animation rather than by a panel view.
        owner.onPanelClosed((View) null);
    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {
    }
}
