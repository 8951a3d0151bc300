/*
 * Animator listener that starts the PeriodicFragment's tick loop when the enter animation ends and
 * then calls onStartDone. Other animation events do nothing.
 */
package com.solsabex.framework.app.actionsheet;

class PeriodicStartListener implements com.nineoldandroids.animation.Animator.AnimatorListener {

    final PeriodicFragment owner;

    PeriodicStartListener(PeriodicFragment fragment) {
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
        // Ticking is queued before onStartDone runs, so the first tick may already be pending, or
        // running on the worker thread, while that hook executes.
        owner.startTicking();
        owner.onStartDone();
    }

    @Override
    public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {
    }
}
