/*
 * UI-thread step that starts MainFragment's notice chain by calling showStudyReminder after a
 * config update.
 */
package com.cyvorio.rc.modules.classgroup;

class ServiceRefreshTask implements Runnable {
    final MainServiceListener listener;

    ServiceRefreshTask(MainServiceListener aListener) {
        listener = aListener;
    }

    @Override
    public void run() {
        listener.owner.showStudyReminder();
    }
}
