/*
 * Handles the buttons of the power-card dialog that MissionActionHandler.onStartClick shows. The
 * confirm button starts request action 10 with update type 2.
 */
package com.cyvorio.rc.modules.blockade;

import android.app.Dialog;

import com.cyvorio.rc.modules.dialog.DialogButtonCallback;

class PowerDialogListener implements DialogButtonCallback {

    final MissionActionHandler handler;

    PowerDialogListener(final MissionActionHandler f) {
        this.handler = f;
    }

    @Override
    public void onButtonClick(Dialog dialog, int which) {
        // button 0 confirms using a power card
        if (which == 0) {
            handler.fragment.loadData(10, 2);
        }
        // After any button, the fragment's current dialog is dismissed if it is still showing.
        if (handler.fragment.dialog != null && handler.fragment.dialog.isShowing()) {
            handler.fragment.dialog.dismiss();
        }
    }
}
