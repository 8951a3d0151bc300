/*
 * Posted task that shows a LoadingStateView with a rotating animation and hides the host
 * fragment's empty view.
 */
package com.cyvorio.rc.widgets;

import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.knwbox.rc.stuent.pk.R;

class ShowLoadingRunnable implements Runnable {
    final LoadingStateView view;
    final String hint;

    ShowLoadingRunnable(LoadingStateView view, String hint) {
        this.view = view;
        this.hint = hint;
    }

    @Override
    public void run() {
        // Does nothing while the view is already shown, so repeated calls neither restart the
        // animation nor change the hint.
        if (!this.view.isShown()) {
            // An empty or null hint keeps whatever text the hint view already had.
            if (view.hintView != null && !TextUtils.isEmpty(this.hint)) {
                view.hintView.setText(this.hint);
            }
            view.setVisibility(view.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.anim_rotate_loading);
            animation.setInterpolator(new LinearInterpolator());
            view.animView.startAnimation(animation);
            view.getHostFragment().getEmptyView().setVisibility(view.GONE);
        }
    }
}
