/*
 * Animation listener for a hint image in PkSceneFragment. When the animation ends or is cancelled,
 * it posts a task to the UI thread that hides the image 2000 ms later. It ignores start and repeat
 * events, and keeps the image in a field for the hide tasks to read.
 */
package com.cyvorio.rc.modules.blockade;

import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.solsabex.framework.utils.UiThreadHandler;

class HintAnimationListener implements Animator.AnimatorListener {
    final PkSceneFragment owner;
    final ImageView hintView;

    HintAnimationListener(PkSceneFragment owner, ImageView hintView) {
        this.owner = owner;
        this.hintView = hintView;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        UiThreadHandler.postDelayed(new HideHintOnEndTask(this), 2000);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        UiThreadHandler.postDelayed(new HideHintOnCancelTask(this), 2000);
    }
}
