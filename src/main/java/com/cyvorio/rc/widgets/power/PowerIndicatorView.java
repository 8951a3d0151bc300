/*
 * Draws a rounded bar whose grey background spans the full width and whose green front covers the
 * share given by a progress value clamped to 0 to 100.
 */
package com.cyvorio.rc.widgets.power;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 体力指示条：按 0 到 100 的进度填充圆角条。
 */
public class PowerIndicatorView extends View {

    private int progress;
    private Paint backPaint;
    private Paint frontPaint;
    private RectF rect = new RectF();

    public PowerIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backPaint.setColor(0xFFE0E0E0);
        frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        frontPaint.setColor(0xFF82D02F);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, so 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A radius of half the height makes both ends semicircles.
        float radius = getHeight() / 2f;
        rect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, backPaint);
        // The front width is width times progress over 100; a 200 px bar at 35 fills 70 px.
        rect.set(0, 0, getWidth() * progress / 100f, getHeight());
        canvas.drawRoundRect(rect, radius, radius, frontPaint);
    }
}
