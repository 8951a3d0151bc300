/*
 * Freehand drawing surface that keeps each finger stroke as its own Path and redraws all of them
 * in white. A down event starts a new Path and pushes it onto the stack. Moves extend that path,
 * and up tells the ToggleListener whether any stroke exists. clear empties the stack, repaints and
 * reports again. onDraw strokes every non-empty path, oldest first, with one shared Paint.
 */
package com.cyvorio.rc.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Cap;
import android.graphics.Paint.Join;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Stack;

public class DraftPaperView extends View {

    private Paint paint;
    private Path currentPath;
    /**
     * Holds every stroke since the last clear, oldest first. onDraw walks it by index, so later
     * strokes paint over earlier ones.
     */
    private Stack paths = new Stack();
    private ToggleListener listener;

    private float lastX;
    private float lastY;

    public DraftPaperView(Context context, AttributeSet attrs, int arg2) {
        super(context, attrs, arg2);
        initPaint();
    }

    public DraftPaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public DraftPaperView(Context context) {
        super(context);
        initPaint();
    }

    private void initPaint() {
        // 抗锯齿
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 画笔样式 为描边
        this.paint.setColor(Color.WHITE);
        this.paint.setStyle(Style.STROKE);
        this.paint.setStrokeJoin(Join.ROUND);
        this.paint.setStrokeCap(Cap.ROUND);
        this.paint.setAntiAlias(true);
        // Width 4 is in raw pixels and not scaled by density. CornerPathEffect(80) rounds each
        // join between line segments with an 80px radius, smoothing the polyline.
        this.paint.setStrokeWidth(4);
        this.paint.setPathEffect(new CornerPathEffect(80));
        this.currentPath = new Path();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                float dx = Math.abs(x - lastX);
                float dy = Math.abs(y - lastY);
                // A move under 3px on both axes adds no point and keeps lastX and lastY unchanged.
                // Small jitters therefore add up until the total offset from the last added point
                // reaches 3px.
                if (dx >= 3 || dy >= 3) {
                    currentPath.lineTo(x, y);
                    lastX = x;
                    lastY = y;
                }
                invalidate();
                break;
            // 手指接触屏幕
            case MotionEvent.ACTION_DOWN:
                // 移动画笔的绘制点
                lastX = event.getX();
                lastY = event.getY();
                // Each stroke gets a new Path, so earlier strokes stay unchanged. It is pushed
                // before its first point is added, so it is already on the stack when moves
                // arrive.
                currentPath = new Path();
                paths.add(currentPath);
                currentPath.moveTo(lastX, lastY);
                break;
            // 手指离开屏幕
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    // Any stroke has already been pushed on down, so this reports true after every
                    // stroke.
                    listener.onToggle(!paths.isEmpty());
                }
                break;
        }
        // Returning true for every event claims the whole gesture, so move and up events keep
        // arriving after down.
        return true;
    }

    public void clear() {
        paths.clear();
        invalidate();

        // The stack has just been cleared, so the listener always receives false here.
        if (listener != null) {
            listener.onToggle(!paths.isEmpty());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paths != null) {
            for (int i = 0; i < paths.size(); i++) {
                Path p = (Path) paths.get(i);
                if (!p.isEmpty()) {
                    canvas.drawPath(p, paint);
                }
            }
        }
    }

    public void setListener(ToggleListener listener) {
        this.listener = listener;
    }
}
