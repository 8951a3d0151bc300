/*
 * Runs on the UI thread for PowerChangeListener and redraws the owning dialog's panel from the
 * current store values.
 */
package com.cyvorio.rc.modules.blockade;

class PowerRefreshTask implements Runnable {

    final PowerChangeListener listener;

    PowerRefreshTask(PowerChangeListener father) {
        listener = father;
    }

    @Override
    public void run() {
        listener.outer.refreshPowerPanel();
    }
}
