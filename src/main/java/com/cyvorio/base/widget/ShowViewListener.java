/*
 * Reveals an item added by HScrollLinearLayout.addItem. The view is set invisible before its show
 * animation and becomes visible here at the first frame, so it appears already scaled down. The
 * end and repeat callbacks take no action.
 */
package com.cyvorio.base.widget;

import android.view.View;
import android.view.animation.Animation;

class ShowViewListener implements Animation.AnimationListener {
    final HScrollLinearLayout layout;

    private final View view;

    ShowViewListener(HScrollLinearLayout layout, View view) {
        this.layout = layout;
        this.view = view;
    }

    public void onAnimationEnd(Animation animation) {
    }

    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }
}
