/*
 * Fills its whole area with one colour by drawing a centred vertical line as wide as the view.
 */
package com.cyvorio.rc.widgets.line;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 竖直的一条线，颜色由 setLineColor 指定。
 */
public class VLineView extends View {

    private Paint paint;

    public VLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xFFCCCCCC);
    }

    public void setLineColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The stroke width is set at draw time so the line always matches the current width.
        paint.setStrokeWidth(getWidth());
        canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, getHeight(), paint);
    }
}
