/*
 * Posted task that sets the empty view's FAQ text, makes it visible and attaches the click
 * listener captured when showFaq was called.
 */
package com.cyvorio.rc.widgets;

import android.text.Spanned;
import android.view.View;

class ShowFaqRunnable implements Runnable {
    final EmptyStateView view;
    final Spanned text;
    final View.OnClickListener listener;

    ShowFaqRunnable(EmptyStateView view, Spanned text, View.OnClickListener listener) {
        this.view = view;
        this.text = text;
        this.listener = listener;
    }

    @Override
    public void run() {
        view.faqView.setText(this.text);
        view.faqView.setVisibility(view.VISIBLE);
        view.faqView.setOnClickListener(this.listener);
    }
}
