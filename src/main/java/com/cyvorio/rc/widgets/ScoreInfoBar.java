/*
 * Draws a horizontal strip with one equal cell per question. setCount sizes and clears the cells,
 * setState marks a cell right or wrong, and onDraw paints the background, then each answered cell
 * in one of two colors, then thin divider lines. Unanswered cells show only the background.
 */
package com.cyvorio.rc.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ScoreInfoBar extends View {
    /**
     * Three states per question: null for unanswered, true for a right answer drawn with
     * filledPaint, and false for a wrong one drawn with emptyPaint.
     */
    private Boolean[] states;
    private Rect bounds;
    private Rect cellBounds;
    private Paint backgroundPaint;
    private Paint filledPaint;
    private Paint emptyPaint;
    private Paint gridPaint;

    public ScoreInfoBar(Context context) {
        super(context);
        initPaints();
    }

    public ScoreInfoBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public ScoreInfoBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints() {
        bounds = new Rect();
        cellBounds = new Rect();
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(0xFFF8F8F8);
        filledPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        filledPaint.setColor(0xFF82D02F);
        emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        emptyPaint.setColor(0xFFFD5555);
        gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gridPaint.setColor(0xFFF8F8F8);
        gridPaint.setStrokeWidth(0.5f);
    }

    public void setCount(int count) {
        // A new count discards all earlier marks, and a negative count makes the array allocation
        // throw.
        states = new Boolean[count];
        for (int i = 0; i < states.length; i++) {
            states[i] = null;
        }
        invalidate();
    }

    public void setState(int questionIndex, boolean rightAnswer) {
        // Calls made before setCount and indices past the end are ignored. Callers must keep the
        // index at 0 or above.
        if (states != null && questionIndex < states.length) {
            states[questionIndex] = rightAnswer;
            invalidate();
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        bounds.set(0, 0, getWidth(), getHeight());
        canvas.drawRect(bounds, backgroundPaint);

        if (states != null && states.length > 0) {
            // Integer division can leave pixels uncovered. Width 100 with 3 questions gives
            // cellWidth 33 and cells at 0-33, 33-66 and 66-99, so the last pixel shows only the
            // background.
            int cellWidth = getWidth() / states.length;
            for (int i = 0; i < states.length; i++) {
                if (states[i] != null) {
                    cellBounds.set(i * cellWidth, 0, (i + 1) * cellWidth, getHeight());
                    if (states[i]) {
                        canvas.drawRect(cellBounds, filledPaint);
                    } else {
                        canvas.drawRect(cellBounds, emptyPaint);
                    }
                }
            }

            // 画格子
            for (int i = 0; i < states.length; i++) {
                canvas.drawLine((i + 1) * cellWidth,
                        0,
                        (i + 1) * cellWidth,
                        getHeight(),
                        gridPaint);
            }
        }
    }
}
