/*
 * A SurfaceView host that renders the shared scene root from a background HandlerThread instead of
 * from onDraw. When the surface is created, it starts a thread and a RenderHandler on that
 * thread's looper. startRendering then posts message 1, which the handler re-posts every
 * frameDelay milliseconds. stopRendering removes the pending message, and surfaceDestroyed also
 * quits the looper, which ends the thread. Surface size changes are reported as a rectangle from
 * the origin.
 */
package com.solsabex.framework.animation;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class CSurfaceView extends SurfaceView implements SurfaceHolder.Callback, ViewHost {
    int frameDelay = AnimationConfig.frameDelay;

    SurfaceHolder holder;
    private BoundsListener listener;
    private PaintFlagsDrawFilter drawFilter;

    private Handler handler;

    public CSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        holder = getHolder();
        holder.addCallback(this);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG);

    }

    protected void drawScene(Canvas canvas) {
        try {
            // The locked surface canvas is not guaranteed to be blank, so each frame first wipes
            // it to transparent; otherwise new frames would draw over stale pixels.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            if (drawFilter != null) {
                canvas.setDrawFilter(drawFilter);
            }
            drawRoot(canvas);
        } catch (Throwable th) {
        }
    }

    protected void drawRoot(Canvas canvas) {
        SceneRoot root = AnimationManager.getInstance().getRoot();
        if (root != null) {
            root.draw(canvas);
        }
    }

    public void startRendering() {
        if (handler != null) {
            handler.sendEmptyMessage(1);
        }
    }

    public void stopRendering() {
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        final HandlerThread ht = new HandlerThread("cSurfaceView");
        ht.start();
        // A fresh thread and handler are made each time the surface is created, because
        // surfaceDestroyed quit the previous looper.
        handler = new RenderHandler(this, ht.getLooper());
        startRendering();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int w, int h) {
        Rect r = new Rect(0, 0, getWidth(), getHeight());
        if (listener != null) {
            listener.onBoundsChanged(r);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        stopRendering();
        if (handler != null) {
            handler.getLooper().quit();
        }
    }
}
