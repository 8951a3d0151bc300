/*
 * Final removal step, run on the UI thread.
 */
package com.cyvorio.base.widget;

import android.view.View;

class RemoveViewRunnable implements Runnable {
    final HScrollLinearLayout layout;

    private final View view;

    RemoveViewRunnable(HScrollLinearLayout layout, View view) {
        this.layout = layout;
        this.view = view;
    }

    public void run() {
        // Index count minus 2 is the last child left once a trailing item is gone. With 5 children
        // it targets index 3; with 1 child the index is -1, which scrollToChild ignores. The
        // scroll is delayed, so it runs after the removeView below.
        layout.scrollToChild(layout.container.getChildCount() - 2);
        layout.container.removeView(view);
    }
}
