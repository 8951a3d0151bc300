/*
 * Timer task that posts a TickRunnable through UiThreadHandler each time it runs, so the countdown
 * step runs as a posted task.
 */
package com.cyvorio.rc.widgets;

import java.util.TimerTask;

import com.solsabex.framework.utils.UiThreadHandler;

class TickTask extends TimerTask {
    final CountdownTimer timer;

    TickTask(CountdownTimer timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        UiThreadHandler.post(new TickRunnable(this));
    }
}
