package com.cyvorio.rc.modules.blockade;

import android.widget.ImageView;

import com.solsabex.framework.utils.UiThreadHandler;

/**
 * Hides the hint view 2 seconds after its animation ends or is cancelled; the start and repeat
 * callbacks do nothing.
 */
class HintAnimationListener implements com.b.a.b_2 {
    final PkSceneFragment owner;
    final ImageView hintView;

    HintAnimationListener(PkSceneFragment owner, ImageView hintView) {
        this.owner = owner;
        this.hintView = hintView;
    }

    @Override
    public void a(com.b.a.a_2 animator) {
    }

    @Override
    public void b(com.b.a.a_2 animator) {
    }

    @Override
    public void c(com.b.a.a_2 animator) {
        UiThreadHandler.postDelayed(new HideHintOnEndTask(this), 2000);
    }

    @Override
    public void d(com.b.a.a_2 animator) {
        UiThreadHandler.postDelayed(new HideHintOnCancelTask(this), 2000);
    }
}
