/*
 * Draws a circular progress ring: a white full-circle track, with a colored arc over it. The arc
 * starts at the top and sweeps clockwise in proportion to progress. setProgress stores the value
 * and invalidates the view. onDraw then rebuilds a centered square bound from the current size and
 * draws both arcs into it.
 */
package com.cyvorio.rc.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.knwbox.rc.stuent.pk.R;

public class CircleProgressBar extends View {
    private RectF rect;

    /**
     * Pixels per dp, read from the display metrics in initPaints. All stroke sizes below are
     * multiplied by it.
     */
    private float density = 1.0f;

    /**
     * Read as a percentage. drawRing multiplies it by 3.6 to get the sweep in degrees.
     */
    private int progress = 0;

    /**
     * 背景paint
     */
    private Paint bgPaint;
    /**
     * 进度paint
     */
    private Paint progressPaint;

    /**
     * 文本paint
     */
    private Paint textPaint;

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public CircleProgressBar(Context context) {
        super(context);
        initPaints();
    }

    private void initPaints() {
        // Sizes are given in dp and scaled to pixels, e.g. a 1dp stroke is 3px at density 3.0.
        density = getResources().getDisplayMetrics().density;

        rect = new RectF();

        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setAntiAlias(true);
        bgPaint.setStrokeWidth(1 * density);
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setStrokeJoin(Paint.Join.ROUND);
        bgPaint.setColor(0xffffffff);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(1 * density);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeJoin(Paint.Join.ROUND);
        progressPaint.setColor(getResources().getColor(R.color.color_82d02f));

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(0xff3dcab1);
        textPaint.setTextSize(18 * density);
    }

    public void setProgress(int process) {
        this.progress = process;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateRect();

        drawRing(canvas);

    }

    private void drawRing(Canvas canvas) {
        // For example, progress 25 gives a 90 degree sweep, which is a quarter ring.
        float did = 3.6f * progress;

        canvas.drawArc(rect, 0, 360, false, bgPaint);
        // drawArc measures 0 degrees at three o'clock and sweeps clockwise, so starting at -90
        // begins the arc at the top of the circle.
        canvas.drawArc(rect, -90, did, false, progressPaint);
    }

    private void updateRect() {
        int min = getWidth();
        // A stroke is centered on the rect edge. Insetting by the stroke width plus 4dp keeps the
        // whole stroke inside the view.
        float padding = bgPaint.getStrokeWidth() + 4 * density;
        if (getHeight() < min) {
            min = getHeight();
        }
        // Builds a square of side min - 2 * padding, centered along the longer axis. For example,
        // a 200x100 view at density 2 has min 100, padding 2 + 8 = 10 and horizontal offset 50,
        // giving a rect from (60,10) to (140,90).
        rect.set(padding + (getWidth() - min) / 2, padding + (getHeight() - min) / 2, min - padding + (getWidth() - min) / 2, (min - padding) + (getHeight() - min) / 2);
    }

}
