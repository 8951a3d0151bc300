package com.cyvorio.base.widget;

import android.view.View;

/**
 * The deferred scroll posted by HScrollLinearLayout.scrollToChild. It scrolls toward one child,
 * marks that child selected and clears the layout's pending-scroll slot.
 */
class ScrollToViewRunnable implements Runnable {
    final HScrollLinearLayout layout;

    private final View view;

    ScrollToViewRunnable(HScrollLinearLayout layout, View view) {
        this.layout = layout;
        this.view = view;
    }

    public void run() {
        // The target is the child's right edge in container coordinates; smoothScrollTo keeps the
        // offset within the scrollable range.
        final int childRight = view.getLeft() + view.getMeasuredWidth();
        layout.smoothScrollTo(childRight, 0);
        // 设置选中item
        view.setSelected(true);
        // Clearing the slot stops onAttachedToWindow from reposting a scroll that has already run.
        layout.pendingScroll = null;
    }
}
