package com.cyvorio.rc.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.b.a.d;
import com.b.a.s;

/**
 * Image view that shrinks to 80% on press and springs back on release or cancel.
 */
public class ScaleButton extends ImageView {

    public ScaleButton(Context context) {
        super(context);
    }

    public ScaleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Always returns true so the view keeps receiving the rest of the gesture; clicks come only
     * from the release animation.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                animateDown();
                break;
            case MotionEvent.ACTION_UP:
                animateUp(true);
                break;
            case MotionEvent.ACTION_CANCEL:
                animateUp(false);
                break;
        }
        return true;
    }

    /**
     * 1.0 to 0.8 on both axes over 100 ms; a new set is started on each ACTION_DOWN.
     */
    private void animateDown() {
        d animatorSet = new d();
        s scaleX = s.a(this, "scaleX", 1.0f, 0.8f);
        s scaleY = s.a(this, "scaleY", 1.0f, 0.8f);
        animatorSet.a(scaleX, scaleY);
        animatorSet.b(100L);
        animatorSet.a(new DecelerateInterpolator());
        animatorSet.a(new ScaleButtonDownListener(this));
        animatorSet.a();
    }

    /**
     * 0.8 to 1.0 over 100 ms; performClick decides whether the listener clicks once the animation
     * ends.
     */
    final void animateUp(boolean performClick) {
        d animatorSet = new d();
        s scaleX = s.a(this, "scaleX", 0.8f, 1.0f);
        s scaleY = s.a(this, "scaleY", 0.8f, 1.0f);
        animatorSet.a(scaleX, scaleY);
        animatorSet.b(100L);
        animatorSet.a(new AccelerateInterpolator());
        animatorSet.a(new ScaleButtonUpListener(this, performClick));
        animatorSet.a();
    }
}
