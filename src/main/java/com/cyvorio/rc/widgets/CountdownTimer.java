/*
 * Drives a once-a-second tick through a java.util.Timer and tells an optional listener when
 * counting starts and when it is paused. The per-tick work lives in TickTask, which receives this
 * object and runs on the Timer's own thread.
 */
package com.cyvorio.rc.widgets;

import java.util.Timer;

public class CountdownTimer {
    private Timer timer = new Timer();
    int seconds;
    CountdownListener listener;

    public void setSeconds(int seconds) {
        this.seconds = seconds;
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    public void start() {
        if (listener != null) {
            listener.onStart(seconds);
        }
        timer.schedule(new TickTask(this), 0, 1000);
    }

    public void pause() {
        timer.cancel();
        if (listener != null) {
            listener.onFinish(seconds);
        }
    }

    public void release() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

}
