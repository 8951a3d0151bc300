/*
 * Animator callback used by InvitePresenter.showTemporaryView. When the fade-out set ends, it
 * removes the given view from the fragment's root layout; start, cancel and repeat do nothing.
 */
package com.cyvorio.rc.modules.classinfo.invite;

import android.view.View;

import com.nineoldandroids.animation.Animator;

class ViewRemoveAnimatorListener implements Animator.AnimatorListener {
    final View view;
    final InvitePresenter owner;
    ViewRemoveAnimatorListener(final InvitePresenter owner, final View view) {
        this.owner=owner;
        this.view=view;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    /**
     * Runs after the fade-out set completes, so the temporary view is detached from the root
     * layout and no longer lingers there.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        owner.getFragment().getRootLayout().removeView(view);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
