/*
 * Runs on the UI thread to show the class-group tab's new dot when the flag is true and hide it as
 * GONE, which frees its layout space, when false.
 */
package com.cyvorio.rc.modules.classgroup;

import android.view.View;

class NewDotUpdateTask implements Runnable {
    final NewDotListener listener;
    final boolean visible;

    NewDotUpdateTask(NewDotListener aListener, boolean aVisible) {
        listener = aListener;
        visible = aVisible;
    }

    @Override
    public void run() {
        if (visible) {
            listener.owner.classGroupNewDot.setVisibility(View.VISIBLE);
        } else {
            listener.owner.classGroupNewDot.setVisibility(View.GONE);
        }
    }
}
