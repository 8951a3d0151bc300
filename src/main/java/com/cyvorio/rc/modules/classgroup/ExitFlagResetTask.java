/*
 * Posted two seconds after a first back press to clear MainFragment's backPressed flag, which
 * closes the exit window.
 */
package com.cyvorio.rc.modules.classgroup;

class ExitFlagResetTask implements Runnable {
    final MainFragment owner;

    ExitFlagResetTask(MainFragment aFragment) {
        owner = aFragment;
    }

    @Override
    public void run() {
        owner.backPressed = false;
    }
}
