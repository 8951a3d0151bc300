package com.solsabex.framework.app.actionsheet;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;

/**
 * 这个Fragment用来做有周期变化的内容展示
 */
public class PeriodicFragment extends RequestFragment {

    /**
     * Bound to a dedicated HandlerThread in b(), so onTick runs off the main thread; null until
     * then.
     */
    private Handler handler = null;

    /**
     * Returning null skips the enter animation and ticking starts at once in b().
     */
    public com.b.a.a_2 createEnterAnimator() {
        return null;
    }

    /**
     * Returning null makes dismiss() call super.dismiss() directly, with no exit animation.
     */
    public com.b.a.a_2 createExitAnimator() {
        return null;
    }

    public void onStartDone() {

    }

    /**
     * Called about every 50 ms on the handler thread while ticking, never on the main thread.
     */
    public void onTick() {

    }

    /**
     * No-op before b() has created the handler.
     */
    void startTicking() {
        if (handler != null) {
            Message message = handler.obtainMessage(1);
            message.sendToTarget();
        }
    }

    /**
     * Removes pending tick messages so dispatchTick stops rescheduling itself.
     */
    private void stopTicking() {
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    /**
     * Each tick posts the next one after 50 ms, so ticking runs until stopTicking removes the
     * queued message.
     */
    void dispatchTick(Message message) {
        switch (message.what) {
            case 1:
                onTick();
                // Schedule the next tick
                if (handler != null) {
                    Message msg1 = handler.obtainMessage(1);
                    handler.sendMessageDelayed(msg1, 50l);
                }
                break;
        }
    }

    @Override
    public void c(Bundle savedInstanceState) {
        super.c(savedInstanceState);
    }

    @Override
    public void Q() {
        super.Q();
    }

    @Override
    public View onCreateContentView(Bundle savedInstanceState) {
        return super.onCreateContentView(savedInstanceState);
    }

    @Override
    public void b(View view, Bundle bundle) {
        super.b(view, bundle);

        // Init the handler
        HandlerThread thread = new HandlerThread(getClass().getSimpleName());
        thread.start();
        handler = new PeriodicHandler(this, thread.getLooper());

        // Enter the content, the enter animation is optional
        com.b.a.a_2 enterAnimator = createEnterAnimator();
        if (enterAnimator != null) {
            // With an animator, ticking waits until PeriodicStartListener sees the animation end.
            enterAnimator.a(new PeriodicStartListener(this));
            enterAnimator.a();
        } else {
            startTicking();
        }
    }

    @Override
    public void R() {
        super.R();

        // Stops the 50 ms self-rescheduling loop when the view is torn down.
        stopTicking();
    }

    @Override
    public void S() {
        super.S();
    }

    @Override
    public void T() {
        super.T();
    }

    @Override
    public void dismiss() {
        com.b.a.a_2 exitAnimator = createExitAnimator();
        if (exitAnimator != null) {
            // With an exit animator, the fragment is closed through onPanelClosed after the
            // animation ends, not through super.dismiss().
            exitAnimator.a(new ClearViewListener(this));
            exitAnimator.a();
        } else {
            super.dismiss();
        }
    }
}
