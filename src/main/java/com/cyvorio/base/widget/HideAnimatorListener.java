package com.cyvorio.base.widget;

import android.view.View;

import com.b.a.a_2;
import com.b.a.b_2;
import com.solsabex.framework.utils.UiThreadHandler;

/**
 * Only the end callback, c, acts: it hides the view and then removes it.
 */
class HideAnimatorListener implements b_2 {
    final HScrollLinearLayout layout;

    private final View view;

    HideAnimatorListener(HScrollLinearLayout layout, View view) {
        this.layout = layout;
        this.view = view;
    }

    @Override
    public void a(a_2 animation) {
    }

    @Override
    public void b(a_2 animation) {
    }

    @Override
    public void c(a_2 animation) {
        // Posted so the view change happens on the UI thread.
        UiThreadHandler.post(new HideViewRunnable(this, view));
    }

    @Override
    public void d(a_2 animation) {
    }
}
