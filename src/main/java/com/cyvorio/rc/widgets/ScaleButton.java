/*
 * An ImageView that shrinks to 80% when pressed and springs back on release, and fires its click
 * only after the release animation finishes. Each touch phase starts a 100 ms AnimatorSet.
 * ScaleButtonDownListener holds the pressed scale or falls back to the release animation if it is
 * cancelled, and ScaleButtonUpListener restores full size and performs the click.
 */
package com.cyvorio.rc.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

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

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is consumed and super is never called, so the click comes only from
        // ScaleButtonUpListener after ACTION_UP. ACTION_MOVE and other actions change nothing, and
        // ACTION_CANCEL springs back without clicking.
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
        animatorSet.addListener(new ScaleButtonDownListener(this));
        animatorSet.start();
    }

    /**
     * Package-visible so ScaleButtonDownListener can call it. It always starts from 0.8, even if
     * the press animation had not reached that scale.
     */
    final void animateUp(boolean performClick) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 0.8f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 0.8f, 1.0f);
        animatorSet.playTogether(scaleX, scaleY);
        animatorSet.setDuration(100L);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.addListener(new ScaleButtonUpListener(this, performClick));
        animatorSet.start();
    }
}
