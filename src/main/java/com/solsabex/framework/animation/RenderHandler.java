/*
 * Runs the frame loop for a CSurfaceView on the looper it is given. When the manager is ready,
 * each message 1 locks the surface canvas, draws the scene and posts the result.
 */
package com.solsabex.framework.animation;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class RenderHandler extends Handler {
    final CSurfaceView view;

    RenderHandler(CSurfaceView  system, Looper looper) {
        super(looper);
        this.view = system;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1: // 渲染界面
                if (AnimationManager.getInstance().isReady()) {
                    Canvas canvas = null;
                    try {
                        canvas = view.holder.lockCanvas(null);
                        view.drawScene(canvas);
                    } catch (Exception e) {
                    } finally {
                        // lockCanvas can return null or throw when the surface is unavailable, so
                        // posting happens only for a canvas that was actually obtained.
                        if (canvas != null) {
                            try {
                                view.holder.unlockCanvasAndPost(canvas);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                // Rescheduling sits outside the readiness check, so the loop keeps polling until
                // the scene becomes ready.
                sendEmptyMessageDelayed(1, view.frameDelay);
                break;
        }
    }
}
