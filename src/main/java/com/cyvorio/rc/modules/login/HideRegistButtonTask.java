/*
 * Posted by KeyboardVisibilityListener to set the login register button to GONE on the UI thread.
 */
package com.cyvorio.rc.modules.login;

import android.view.View;

class HideRegistButtonTask implements Runnable {

    final KeyboardVisibilityListener listener;

    HideRegistButtonTask(KeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.registBtn.setVisibility(View.GONE);
    }

}
