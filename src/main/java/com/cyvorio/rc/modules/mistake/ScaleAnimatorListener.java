/*
 * Makes the target visible when its scale-in animation starts, so it appears at scale 0 and grows.
 * The other callbacks do nothing.
 */
package com.cyvorio.rc.modules.mistake;

import android.view.View;

import com.nineoldandroids.animation.Animator;

class ScaleAnimatorListener implements Animator.AnimatorListener {
    final WrongResultFragment fragment;
    final View target;

    ScaleAnimatorListener(WrongResultFragment fragment, View target) {
        this.fragment = fragment;
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Until this point the target was left invisible by EntranceAnimatorListener.
        target.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
