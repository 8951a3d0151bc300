/*
 * A plain View host that draws the shared scene root in onDraw with bitmap filtering turned on. On
 * each size change it reports a rectangle from the origin to its new width and height. Any error
 * thrown while drawing is caught and dropped, so the view stays alive after a failing frame.
 */
package com.solsabex.framework.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class CGLView extends View implements ViewHost {
    int frameDelay = AnimationConfig.frameDelay;

    private BoundsListener listener;
    private PaintFlagsDrawFilter drawFilter;

    private Handler handler;

    public CGLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CGLView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        handler = new ViewHandler(this, Looper.getMainLooper());
        // A clear mask of 0 and a set mask of FILTER_BITMAP_FLAG add bitmap filtering to every
        // paint drawn through the canvas.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            if (drawFilter != null) {
                canvas.setDrawFilter(drawFilter);
            }
            drawScene(canvas);
        } catch (Throwable th) {
        }
    }

    protected void drawScene(Canvas canvas) {
        SceneRoot root = AnimationManager.getInstance().getRoot();
        if (root != null) {
            root.draw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
        super.onSizeChanged(xNew, yNew, xOld, yOld);
        // getWidth and getHeight already hold the new size at this point, matching xNew and yNew.
        Rect r = new Rect(0, 0, getWidth(), getHeight());
        if (listener != null) {
            listener.onBoundsChanged(r);
        }
    }
}
