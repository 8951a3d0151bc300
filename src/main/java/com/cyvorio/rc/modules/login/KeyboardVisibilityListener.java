/*
 * Hides the register button when the reported bounds have top < bottom and shows it otherwise.
 * Each change is posted to the UI thread as a task.
 */
package com.cyvorio.rc.modules.login;

import com.solsabex.framework.utils.UiThreadHandler;
import com.cyvorio.rc.widgets.BoundsListener;

class KeyboardVisibilityListener implements BoundsListener {

    final LoginFragment fragment;
    KeyboardVisibilityListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBoundsChanged(int left, int top, int right, int bottom) {
        if (top < bottom) {
            // Every bounds report posts a fresh task, and the tasks run in posting order, so the
            // last report decides.
            UiThreadHandler.post(new HideRegistButtonTask(this));
        } else {
            UiThreadHandler.post(new ShowRegistButtonTask(this));
        }
    }

}
