/*
 * A deferred call to MainActivity.showPage with a fixed page number, posted by postShowPage so the
 * switch happens later on the UI thread.
 */
package com.cyvorio.rc;

class ShowPageRunnable implements Runnable {
    final MainActivity activity;

    final int page;

    ShowPageRunnable(MainActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    public void run() {
        activity.showPage(page);
    }
}
