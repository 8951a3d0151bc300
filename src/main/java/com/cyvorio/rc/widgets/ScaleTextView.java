/*
 * A TextView that shrinks to 80% under a finger and grows back on release, and performs its click
 * only once the release animation ends. Each touch phase starts a 100 ms scale AnimatorSet.
 * ScaleTextDownListener holds the pressed scale or releases on cancel, and ScaleTextUpListener
 * restores full size and clicks.
 */
package com.cyvorio.rc.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class ScaleTextView extends TextView {

    public ScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleTextView(Context context, AttributeSet attrs,
                         int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true without calling super consumes every event, so the only click comes from
        // ScaleTextUpListener after ACTION_UP. ACTION_CANCEL springs back without clicking, and
        // moves are ignored.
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

    private void animateDown() {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1.0f, 0.8f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1.0f, 0.8f);
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(100L);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.addListener(new ScaleTextDownListener(this));
        animatorSet.start();
    }

    /**
     * Package-visible so ScaleTextDownListener can call it on cancel. It always animates from 0.8,
     * wherever the press animation stopped.
     */
    final void animateUp(boolean performClick) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 0.8f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 0.8f, 1.0f);
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(100L);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.addListener(new ScaleTextUpListener(this, performClick));
        animatorSet.start();
    }
}
