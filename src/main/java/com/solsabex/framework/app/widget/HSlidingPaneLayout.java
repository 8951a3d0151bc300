/*
 * Lets a page be closed by sliding it to the right, on top of SlidingPaneLayout.
 * setSlidingListener forwards the pane's slide, open and close events to one SlidingPaneListener,
 * and setLocked blocks drag gestures. openPane reports "opened" at once when the pane cannot
 * animate. Otherwise it steps the slide from animation frames until onPanelOpened clears the
 * opening flag.
 */
package com.solsabex.framework.app.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SlidingPaneLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 横向滑动关闭页面的布局：内容View在上，向右滑开即关闭。
 */
public class HSlidingPaneLayout extends SlidingPaneLayout {

    /**
     * Receives every forwarded event, plus the direct onPanelOpened call from openPane when no
     * animation can run.
     */
    private SlidingPaneListener listener;
    private View contentView;
    private boolean locked = false;
    /**
     * True from a started openPane until onPanelOpened; settleStep keeps reposting itself only
     * while it is true.
     */
    private boolean opening = false;

    public HSlidingPaneLayout(Context context) {
        super(context);
    }

    public HSlidingPaneLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlidingListener(SlidingPaneListener listener) {
        this.listener = listener;
        // A null listener removes the panel listener completely, so the anonymous adapter never
        // runs with a null field.
        setPanelSlideListener(listener == null ? null : new PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                HSlidingPaneLayout.this.listener.onPanelSlide(panel, slideOffset);
            }

            @Override
            public void onPanelOpened(View panel) {
                // Cleared before forwarding so the settleStep loop stops on its next frame once
                // the pane is fully open.
                opening = false;
                HSlidingPaneLayout.this.listener.onPanelOpened(panel);
            }

            @Override
            public void onPanelClosed(View panel) {
                HSlidingPaneLayout.this.listener.onPanelClosed(panel);
            }
        });
    }

    public void setContentView(View view) {
        contentView = view;
    }

    public View getContentView() {
        return contentView;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * 未布局或不能滑动时不会有动画回调，直接报告已打开
     */
    @Override
    public boolean openPane() {
        // Width 0 (not yet laid out) or a pane that is not slideable would produce no slide
        // callbacks, so opened is reported directly with the stored content view.
        if (getWidth() == 0 || !isSlideable()) {
            if (listener != null) {
                listener.onPanelOpened(contentView);
            }
            return true;
        }
        boolean started = super.openPane();
        // Also steps the slide from animation frames, so it ends (and reports opened) even when
        // nothing redraws this layout.
        opening = started;
        ViewCompat.postOnAnimation(this, settleStep);
        return started;
    }

    /**
     * computeScroll advances the framework's settling drag, moving the pane by one frame.
     * Reposting on each animation frame while opening keeps the slide going without a redraw.
     */
    private final Runnable settleStep = new Runnable() {
        @Override
        public void run() {
            computeScroll();
            if (opening) {
                ViewCompat.postOnAnimation(HSlidingPaneLayout.this, this);
            }
        }
    };

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While locked, no touch starts or continues a drag, so the page cannot be slid closed by
        // hand.
        return !locked && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !locked && super.onTouchEvent(ev);
    }
}
