package com.cyvorio.rc.modules.login.regist;

import android.widget.Toast;

/**
 * Shows an error message as a short toast in the fragment's activity.
 */
class ShowToastRunnable implements Runnable {
    final RegisterCallback owner;
    final String message;

    ShowToastRunnable(RegisterCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        // The fragment may be detached by the time this runs; getActivity() then returns
        // null and no toast is shown.
        if (owner.fragment.getActivity() == null) {
            return;
        }
        Toast.makeText(owner.fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
    }

}
