/*
 * Extends ListView with three views that are never added as children. These are a pinned section
 * header, an index bar on the right and a centred letter preview. The list measures, lays out and
 * draws them itself, after its rows so they paint on top. A PinnedHeaderAdapter decides the
 * header's state and letter on scroll and layout. Touches that start on the index bar, or continue
 * while it is held, go to the bar instead of scrolling the list.
 */
package com.cyvorio.rc.widgets.pinned;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 分组头固定在顶部的列表，右侧是字母索引条，按住索引条时中间显示当前字母。
 */
public class PinnedHeaderListView extends ListView {

    private View headerView;
    private boolean headerVisible;
    /**
     * Set from the last measure and used to lay out the header without measuring it again.
     */
    private int headerWidth;
    private int headerHeight;

    private IndexBarView indexBarView;
    private View previewView;
    private boolean previewVisible;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Fading edges are turned off while a pinned header is set.
     */
    public void setPinnedHeaderView(View view) {
        headerView = view;
        if (headerView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    public void setIndexBarView(IndexBarView view) {
        indexBarView = view;
        requestLayout();
    }

    public void setPreviewView(View view) {
        previewView = view;
        requestLayout();
    }

    /**
     * Shows the letter in the preview while the index bar is held; null hides it.
     */
    void showPreview(String letter) {
        previewVisible = letter != null;
        if (previewVisible && previewView instanceof TextView) {
            ((TextView) previewView).setText(letter);
            // The new letter may change the preview's size, so it is measured again before being
            // centred.
            measureChild(previewView, MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
            layoutCentered(previewView);
        }
        invalidate();
    }

    void configureHeaderView(int position) {
        // Only a PinnedHeaderAdapter can say which letter and state the header has; any other
        // adapter leaves the header as it was.
        if (headerView == null || !(getAdapter() instanceof PinnedHeaderAdapter)) {
            return;
        }
        PinnedHeaderAdapter adapter = (PinnedHeaderAdapter) getAdapter();
        switch (adapter.getPinnedHeaderState(position)) {
            case PinnedHeaderAdapter.PINNED_HEADER_GONE:
                headerVisible = false;
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_VISIBLE:
                adapter.configurePinnedHeader(headerView, position);
                headerView.layout(0, 0, headerWidth, headerHeight);
                headerVisible = true;
                break;
            case PinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP:
                View first = getChildAt(0);
                int bottom = first != null ? first.getBottom() : headerHeight;
                // The header slides up with the first row once that row's bottom is above the
                // header's height. With a 40 px header and a first row ending at 25, y = -15, so
                // the header spans -15 to 25 and its bottom meets the next section's top.
                int y = bottom < headerHeight ? bottom - headerHeight : 0;
                adapter.configurePinnedHeader(headerView, position);
                headerView.layout(0, y, headerWidth, headerHeight + y);
                headerVisible = true;
                break;
        }
        invalidate();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // Sets the header for the first row right away, before any scroll callback arrives.
        configureHeaderView(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            // The children get the list's own specs, because they are not laid out by the list's
            // normal child code.
            measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = headerView.getMeasuredWidth();
            headerHeight = headerView.getMeasuredHeight();
        }
        if (indexBarView != null) {
            measureChild(indexBarView, widthMeasureSpec, heightMeasureSpec);
        }
        if (previewView != null) {
            measureChild(previewView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerView != null) {
            headerView.layout(0, 0, headerWidth, headerHeight);
            // Layout can move rows without a scroll, so the header is set again from the first
            // visible row.
            configureHeaderView(getFirstVisiblePosition());
        }
        if (indexBarView != null) {
            int w = indexBarView.getMeasuredWidth();
            // The bar takes its measured width against the right edge and the list's full height,
            // so touch y in list coordinates is also y within the bar.
            indexBarView.layout(getMeasuredWidth() - w, 0, getMeasuredWidth(), getMeasuredHeight());
        }
        if (previewView != null) {
            layoutCentered(previewView);
        }
    }

    private void layoutCentered(View view) {
        int left = (getMeasuredWidth() - view.getMeasuredWidth()) / 2;
        int top = (getMeasuredHeight() - view.getMeasuredHeight()) / 2;
        view.layout(left, top, left + view.getMeasuredWidth(), top + view.getMeasuredHeight());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerView != null && headerVisible) {
            // Drawn after the rows so the pinned header, index bar and preview cover them; the
            // preview is drawn last, on top.
            drawChild(canvas, headerView, getDrawingTime());
        }
        if (indexBarView != null) {
            drawChild(canvas, indexBarView, getDrawingTime());
        }
        if (previewView != null && previewVisible) {
            drawChild(canvas, previewView, getDrawingTime());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The bar takes the gesture when it is already held, or when a down lands at or right of
        // its left edge; moves then keep going to it even off the bar.
        if (indexBarView != null && (indexBarView.isTouching()
                || ev.getX() >= indexBarView.getLeft() && ev.getAction() == MotionEvent.ACTION_DOWN)) {
            return indexBarView.handleTouch(ev);
        }
        return super.onTouchEvent(ev);
    }
}
