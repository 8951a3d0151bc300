/*
 * Countdown callbacks: start with seconds, each tick's count, and a finish reason.
 */
package com.cyvorio.rc.widgets;

public interface CountdownListener {
    public void onStart(int seconds);
    public void onTick(int tick);
    public void onFinish(int finishReason);
}
