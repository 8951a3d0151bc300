/*
 * Represents one falling piece. The constructor builds a straight path from the start point to the
 * end point and at once starts a linear 0-to-1 animator, passing the path length to
 * StarPathUpdater and lifecycle events to StarStateListener. draw paints the bitmap at position
 * with the current alpha and rotation, and SnowFall reads getPosition and isVisible to decide when
 * to drop the flake.
 */
package com.cyvorio.rc.widgets;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.view.animation.LinearInterpolator;

import com.nineoldandroids.animation.ValueAnimator;

class Snowflake {
    Point position;
    int alpha = 255;
    private float scale = 1f;
    int rotation = 0;
    boolean visible = true;
    private Paint paint;
    private Bitmap bitmap;
    private Path path;
    PathMeasure pathMeasure;

    final SnowFall owner;
    public Snowflake(SnowFall ow, Bitmap bitmap, Point startPoint, Point endPoint) {
        // position starts at (0,0), which is inside SnowFall's bounds for any non-empty view, so
        // removeFinished keeps a new flake.
        position = new Point();
        this.owner = ow;
        this.bitmap = bitmap;
        path = new Path();
        path.moveTo(startPoint.x, startPoint.y);
        path.lineTo(endPoint.x, endPoint.y);
        pathMeasure = new PathMeasure(path, false);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        scale = 1f - (float) (0.9 * Math.random());

        startFall();
    }

    private void startFall() {
        float length = pathMeasure.getLength();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(new LinearInterpolator());
        // The duration is random between 0 and 4999 ms, so flakes on paths of equal length still
        // fall at different speeds.
        animator.setDuration((long) (5000 * Math.random()));
        animator.addUpdateListener(new StarPathUpdater(this, length));
        animator.addListener(new StarStateListener(this));
        animator.start();
    }

    public Point getPosition() {
        return position;
    }

    public boolean isVisible() {
        return visible;
    }

    public void draw(Canvas canvas) {
        paint.setAlpha(alpha);

        canvas.save();
        // Rotation pivots on position, which is the bitmap's top-left corner, not its center.
        canvas.rotate(rotation, position.x, position.y);
        canvas.drawBitmap(bitmap, position.x, position.y, paint);
        canvas.restore();
    }
}
