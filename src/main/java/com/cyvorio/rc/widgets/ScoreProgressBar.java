/*
 * Draws a background bar whose filled part is proportional to animatedProgress / maxValue and
 * grows from the left or from the right. setProgress jumps straight to a value. animateProgress
 * lowers the stored progress and runs an animator: ProgressUpdateListener writes its values into
 * animatedProgress, and ProgressAnimListener swaps the fill color while it runs and settles the
 * final value.
 */
package com.cyvorio.rc.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.nineoldandroids.animation.ObjectAnimator;

public class ScoreProgressBar extends View {
    private Paint bgPaint;
    private Paint progressPaint;
    private Rect bgRect;
    private Rect progressRect;

    private int maxValue;
    /**
     * progress is the target value and animatedProgress is the one drawn. The listeners in this
     * package write both directly.
     */
    int progress;
    float animatedProgress;
    int progressColor;
    private int bgColor;

    private boolean leftToRight = true;

    private ObjectAnimator animator;

    public ScoreProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        bgRect = new Rect();
        progressRect = new Rect();
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setLeftToRight(boolean leftToRight) {
        this.leftToRight = leftToRight;
        invalidate();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        this.animatedProgress = progress;
        invalidate();
    }

    public void animateProgress(int color, int duration, int incValue) {
        // 停止正在进行的动画
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        // Example: progress 10 with incValue 3 leaves progress at 7. The animator then moves
        // animatedProgress from 10 to 9, and when it ends or is cancelled ProgressAnimListener
        // sets animatedProgress to 7.
        progress -= incValue;

        animator = ObjectAnimator.ofFloat(this, "mProgressValue", animatedProgress, animatedProgress - 1);
        animator.setDuration((long) duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ProgressUpdateListener(this));
        animator.addListener(new ProgressAnimListener(this, color));
        animator.start();
    }

    @Override
    public void setBackgroundColor(int color) {
        bgColor = color;
        bgPaint.setColor(bgColor);
        invalidate();
    }

    public void setProgressColor(int color) {
        progressColor = color;
        progressPaint.setColor(progressColor);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Colors are applied again on every draw because ProgressAnimListener changes
        // progressColor directly and never touches progressPaint.
        bgPaint.setColor(bgColor);
        progressPaint.setColor(progressColor);
        bgRect.set(0, 0, getWidth(), getHeight());
        if (leftToRight) {
            // The fill width is width * animatedProgress / maxValue, so maxValue must be positive
            // before drawing. Width 200, max 10 and animatedProgress 2.5 give a fill of 50, which
            // runs from 150 to 200 in right-to-left mode.
            progressRect.set(0, 0, (int) (getWidth() * animatedProgress / maxValue), getHeight());
        } else {
            progressRect.set((int) (getWidth() - getWidth() * animatedProgress / maxValue), 0, getWidth(), getHeight());
        }
        canvas.drawRect(bgRect, bgPaint);
        canvas.drawRect(progressRect, progressPaint);
    }
}
