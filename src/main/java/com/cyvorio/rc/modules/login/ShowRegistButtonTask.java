/*
 * Posted by KeyboardVisibilityListener to make the login register button visible again on the UI
 * thread.
 */
package com.cyvorio.rc.modules.login;

import android.view.View;

class ShowRegistButtonTask implements Runnable {

    final KeyboardVisibilityListener listener;

    ShowRegistButtonTask(KeyboardVisibilityListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.registBtn.setVisibility(View.VISIBLE);
    }

}
