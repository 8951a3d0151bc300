/*
 * Runs one countdown step: it reports the remaining seconds to the timer's listener, then
 * decrements them.
 */
package com.cyvorio.rc.widgets;

class TickRunnable implements Runnable {
    final TickTask task;

    TickRunnable(TickTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Starting from 2, it reports 2, 1 and 0; the next run sees -1 and pauses the timer.
        if (this.task.timer.seconds >= 0) {
            if (this.task.timer.listener != null) {
                this.task.timer.listener.onTick(this.task.timer.seconds);
            }
            task.timer.seconds = task.timer.seconds - 1;
            return;
        }
        this.task.timer.pause();
    }
}
