/*
 * Draws a filled circle centered in the view and keeps an endless reversing animation running on
 * it. The animator sweeps a value from 100 to 0 and back each second, passes each update to
 * BreathAlphaUpdater and passes repeat and lifecycle events to ColorCycleListener. The constructor
 * starts the animation, and attaching to or detaching from the window resumes or cancels it.
 */
package com.cyvorio.rc.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.nineoldandroids.animation.ObjectAnimator;

public class LoadingBreathView extends View {
    private ObjectAnimator animator;
    int percent = 100;
    /**
     * The paint starts with the color at colorIndex, so entry 0 of this array is the first color
     * shown.
     */
    int colors[] = {0xFF82D02F, 0xFFFFDA33};
    int colorIndex = 0;
    Paint paint;
    int radius;
    public LoadingBreathView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initPaint();
        startBreathing();
    }

    private void initPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(colors[colorIndex]);
    }

    private void startAnimator() {
        animator = ObjectAnimator.ofInt(this, "mPercent", new int[]{100, 0});
        animator.setDuration(1000L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new BreathAlphaUpdater(this));
        animator.addListener(new ColorCycleListener(this));
        animator.start();
    }

    public void startBreathing() {
        startAnimator();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isStarted check keeps the animator the constructor already launched from being
        // started a second time; only an animator cancelled on detach is restarted.
        if (animator != null && !animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
    }
}
