/*
 * Shows falling piece bitmaps. Each instance decodes the pieces and runs its own HandlerThread,
 * whose SnowHandler passes messages back into dispatchMessage. After start, one message loop adds
 * a batch of Snowflake objects every 200 ms, and another requests a redraw and prunes finished
 * flakes every 20 ms. onDraw, on the UI thread, draws whatever flakes the list holds. stop halts
 * spawning at once and lets the redraw loop end at its next tick. Detaching quits the thread, and
 * attaching again restarts it.
 */
package com.cyvorio.rc.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.cyvorio.base.utils.DensityUtil;
import com.knwbox.rc.stuent.pk.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class SnowFall extends View {
    /**
     * Sized from pieceIds; that static array is filled when the class loads, before any instance
     * field is set.
     */
    private Bitmap pieces[] = new Bitmap[pieceIds.length];
    /**
     * Shared by the handler thread, which adds and removes flakes, and the UI thread, which reads
     * them in onDraw. Vector synchronizes each single call.
     */
    private Vector flakes = new Vector();
    private Handler handler;
    private HandlerThread handlerThread;
    private int flakeCount;
    /**
     * volatile because start and stop write it from the calling thread while the handler thread
     * reads it.
     */
    private volatile boolean running = false;
    private static int pieceIds[] = {
            R.drawable.piece_1,
            R.drawable.piece_2,
            R.drawable.piece_3,
            R.drawable.piece_4,
            R.drawable.piece_5,
            R.drawable.piece_6,
            R.drawable.piece_7,
            R.drawable.piece_8
    };
    public SnowFall(Context context) {
        super(context);
        loadPieces();
    }

    public SnowFall(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadPieces();
    }

    public SnowFall(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadPieces();
    }

    /**
     * Each instance starts its own HandlerThread, which is quit when the view is detached.
     */
    private void loadPieces() {
        for (int i = 0; i < pieceIds.length; i++) {
            pieces[i] = BitmapFactory.decodeResource(getResources(), pieceIds[i]);
        }

        startHandlerThread();
    }

    private void startHandlerThread() {
        handlerThread = new HandlerThread("handler_snow");
        handlerThread.start();
        handler = new SnowHandler(this, handlerThread.getLooper());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor already started a thread, so this branch runs only after a detach. If
        // start was in effect, spawning resumes with the same flake count.
        if (handlerThread == null) {
            startHandlerThread();
            if (running) {
                start(flakeCount);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
    }

    public void start(int flakeCount) {
        running = true;
        this.flakeCount = flakeCount;
        handler.obtainMessage(MSG_ADD_FLAKES).sendToTarget();
        handler.obtainMessage(MSG_START_FALL).sendToTarget();
    }

    public void stop() {
        running = false;
        // Only the spawning message is removed. The START_FALL loop sees running as false on its
        // next tick, requests one more redraw and stops rescheduling.
        handler.removeMessages(MSG_ADD_FLAKES);
    }

    final int MSG_START_FALL = 2;
    final int MSG_ADD_FLAKES = 1;

    void dispatchMessage(Message msg) {
        switch (msg.what) {
            case MSG_ADD_FLAKES:
                spawnFlakes();
                if (running) {
                    Message msg1 = handler.obtainMessage(MSG_ADD_FLAKES);
                    handler.sendMessageDelayed(msg1, 200);
                }
                break;
            case MSG_START_FALL:
                postInvalidate();
                if (running) {
                    if (!flakes.isEmpty()) {
                        removeFinished();
                    }
                    Message msg2 = handler.obtainMessage(MSG_START_FALL);
                    handler.sendMessageDelayed(msg2, 20);
                }
                break;
        }
    }

    private void removeFinished() {
        int size = flakes.size();
        List removedFlakes = new ArrayList();
        // Rect.contains excludes the right and bottom edges, so a flake at x == width or y ==
        // height counts as outside and is removed.
        Rect bounds = new Rect(0, 0, getWidth(), getHeight());
        for (int i = 0; i < size; i++) {
            Snowflake flake = (Snowflake) flakes.get(i);
            Point position = flake.getPosition();
            if (!bounds.contains(position.x, position.y) || !flake.isVisible()) {
                removedFlakes.add(flake);
            }
        }
        flakes.removeAll(removedFlakes);
    }

    private void spawnFlakes() {
        boolean right = false;

        for (int i = 0; i < flakeCount; i++) {
            int startX = (int) (Math.random() * getWidth());
            int startY = (int) (Math.random() * DensityUtil.dip2px(10.0f));
            int endX = (int) (Math.random() * getWidth());
            // endY lands in the bottom quarter of the view: for height 800, getHeight() / 4 is
            // 200, so the result falls between 600 and 799.
            int endY = (int) (getHeight() / 4 * Math.random()) + getHeight() * 3 / 4;
            Bitmap bitmap = pieces[(int) (Math.random() * pieces.length)];
            flakes.add(new Snowflake(this, bitmap,
                    new Point(startX, startY),
                    new Point(endX, endY)));
            right = !right;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int size = flakes.size();
        for (int i = 0; i < size; i++) {
            // get can throw if the handler thread removed flakes after size was read. The catch
            // skips that flake for this frame.
            try {
                Snowflake flake = (Snowflake) flakes.get(i);
                flake.draw(canvas);
            } catch (Exception e) {
            }
        }
    }
}
