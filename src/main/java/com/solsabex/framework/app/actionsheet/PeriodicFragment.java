package com.solsabex.framework.app.actionsheet;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.View;

import com.nineoldandroids.animation.Animator;

/**
 * 这个Fragment用来做有周期变化的内容展示
 */
public class PeriodicFragment extends RequestFragment {

    /**
     * Bound to a dedicated HandlerThread in onViewCreated(), so onTick runs off the main thread; null until
     * then.
     */
    private Handler handler = null;

    /**
     * Returning null skips the enter animation and ticking starts at once in onViewCreated().
     */
    public Animator createEnterAnimator() {
        return null;
    }

    /**
     * Returning null makes finish() call super.finish() directly, with no exit animation.
     */
    public Animator createExitAnimator() {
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
     * No-op before onViewCreated() has created the handler.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(Bundle savedInstanceState) {
        return super.onCreateView(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        // Init the handler
        HandlerThread thread = new HandlerThread(getClass().getSimpleName());
        thread.start();
        handler = new PeriodicHandler(this, thread.getLooper());

        // Enter the content, the enter animation is optional
        Animator enterAnimator = createEnterAnimator();
        if (enterAnimator != null) {
            // With an animator, ticking waits until PeriodicStartListener sees the animation end.
            enterAnimator.addListener(new PeriodicStartListener(this));
            enterAnimator.start();
        } else {
            startTicking();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Stops the 50 ms self-rescheduling loop when the view is torn down.
        stopTicking();
        if (handler != null) {
            handler.getLooper().quit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        Animator exitAnimator = createExitAnimator();
        if (exitAnimator != null) {
            // With an exit animator, the fragment is closed through onPanelClosed after the
            // animation ends, not through super.finish().
            exitAnimator.addListener(new ClearViewListener(this));
            exitAnimator.start();
        } else {
            super.finish();
        }
    }
}
