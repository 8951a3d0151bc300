/*
 * Posted task that fills an EmptyStateView from values captured at construction, then replaces the
 * host fragment's loading view with the empty view. Each text part appears only when it is
 * non-empty.
 */
package com.cyvorio.rc.widgets;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

class ShowEmptyRunnable implements Runnable {
    final EmptyStateView view;
    final int imageRes;
    final String hint;
    final String desc;
    final String buttonText;
    final View.OnClickListener buttonListener;

    ShowEmptyRunnable(EmptyStateView view, int image, String hint, String desc, String button, View.OnClickListener listener) {
        this.view = view;
        this.imageRes = image;
        this.hint = hint;
        this.desc = desc;
        this.buttonText = button;
        this.buttonListener = listener;
    }

    @Override
    public void run() {
        // The cast requires the view's layout params to be RelativeLayout params; the top margin
        // is reset to 0 on every run.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        params.topMargin = 0;
        if (view.imageView != null) {
            view.imageView.setImageResource(this.imageRes);
        }
        // Null or empty text hides its view with GONE rather than keeping an older message.
        if (view.hintView != null && !TextUtils.isEmpty(this.hint)) {
            view.hintView.setVisibility(view.VISIBLE);
            view.hintView.setText(this.hint);
        } else {
            view.hintView.setVisibility(view.GONE);
        }
        if (view.descView != null && !TextUtils.isEmpty(this.desc)) {
            view.descView.setVisibility(view.VISIBLE);
            view.descView.setText(this.desc);
        } else {
            view.descView.setVisibility(view.GONE);
        }
        if (view.buttonView != null && !TextUtils.isEmpty(this.buttonText)) {
            view.buttonView.setVisibility(view.VISIBLE);
            view.buttonView.setText(this.buttonText);
            // A null listener leaves whatever click listener the button already had.
            if (this.buttonListener != null) {
                view.buttonView.setOnClickListener(this.buttonListener);
            }
        } else {
            view.buttonView.setVisibility(view.GONE);
        }
        // The loading animation is cleared before hiding so the spinner stops; the FAQ stays
        // hidden until a later showFaq post.
        view.getHostFragment().getLoadingView().clearAnimation();
        view.getHostFragment().getLoadingView().setVisibility(view.GONE);
        view.faqView.setVisibility(view.GONE);
        view.setVisibility(view.VISIBLE);
    }
}
