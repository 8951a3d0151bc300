/*
 * Contract for a progress value with a maximum that can be configured, started, overridden and
 * observed through a ProgressDispatcher.
 */
package com.cyvorio.rc.modules.blockade.energy;

public interface SyncManager {

    void configure(int step, int delay);

    void setCurrent(int cur);

    void start();

    int getCurrent();

    int getMax();

    ProgressDispatcher getProgressDispatcher();

}
