/*
 * Passes the layout's size changes to one optional listener, but only after it already had a
 * non-zero size, so the first layout pass is not reported.
 */
package com.cyvorio.rc.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Reports size changes (e.g. the soft keyboard shrinking the window) as
 * onBoundsChanged(w, h, oldw, oldh).
 */
public class ResizeLayout extends RelativeLayout {

    private BoundsListener boundsListener;

    public ResizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBoundsListener(BoundsListener listener) {
        this.boundsListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero old width or height means the first layout from nothing; skipping it leaves only
        // real resizes, such as the keyboard shrinking the window.
        if (boundsListener != null && oldw != 0 && oldh != 0) {
            boundsListener.onBoundsChanged(w, h, oldw, oldh);
        }
    }
}
