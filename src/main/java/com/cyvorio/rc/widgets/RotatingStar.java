/*
 * Shows a bitmap stretched over the view and rotated about its center by the angle field. An
 * endless 1.5-second linear animator sends its updates to RotationUpdater and its events to
 * RotationAnimatorListener. startRotation installs the bitmap and replaces any running animator,
 * while attaching and detaching resume or cancel it. Measurement uses the bitmap's own size unless
 * the parent demands an exact size.
 */
package com.cyvorio.rc.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.ValueAnimator;

public class RotatingStar extends View {
    private ValueAnimator animator;
    private Paint paint;
    private Bitmap bitmap;
    private Rect bounds;
    
    public RotatingStar(Context context) {
        super(context);
        initViews();
    }

    public RotatingStar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RotatingStar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bounds = new Rect();
    }

    /**
     * Rotation in degrees that onDraw applies around the view center; it starts at 0.
     */
    int angle = 0;
    
    public void startRotation(Bitmap bitmap2, int angle) {
        bitmap = bitmap2;
        // Cancelling first stops two animators from driving the view at once when startRotation is
        // called again.
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0.f, 1f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(1500L);
        animator.setRepeatCount(Animation.INFINITE);
        // The angle argument goes only to RotationUpdater; this method never writes the angle
        // field itself.
        animator.addUpdateListener(new RotationUpdater(this, angle));
        animator.addListener(new RotationAnimatorListener(this));
        animator.start();
        // Measurement depends on the bitmap, so a new bitmap can change the wrap-content size and
        // needs a fresh layout pass.
        requestLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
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
        if (bitmap != null) {
            // The bitmap is scaled to fill the whole view, so a non-square view distorts it.
            bounds.set(0, 0, getWidth(), getHeight());
            canvas.save();
            canvas.rotate(angle, bounds.centerX(), bounds.centerY());
            canvas.drawBitmap(bitmap, null, bounds, paint);
            canvas.restore();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    private int measureWidth(int widthMeasureSpec) {
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        int result = 0;
        // AT_MOST and UNSPECIFIED both take the bitmap's width and ignore the spec size, so a
        // 64-pixel bitmap measures 64 even under a 40-pixel AT_MOST limit. With no bitmap yet the
        // result is 0, and EXACTLY 120 gives 120.
        switch (specMode) {
        case MeasureSpec.AT_MOST:
        case MeasureSpec.UNSPECIFIED:
            if (bitmap != null) {
                result = bitmap.getWidth();
            }
            break;
        case MeasureSpec.EXACTLY:
            result = specSize;
            break;
        }
        return result;
    }

    private int measureHeight(int heightMeasureSpec) {
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        int result = 0;
        // Same rules as measureWidth, applied to the bitmap's height.
        switch (specMode) {
        case MeasureSpec.AT_MOST:
        case MeasureSpec.UNSPECIFIED:
            if (bitmap != null) {
                result = bitmap.getHeight();
            }
            break;
        case MeasureSpec.EXACTLY:
            result = specSize;
            break;
        }
        return result;
    }
}
