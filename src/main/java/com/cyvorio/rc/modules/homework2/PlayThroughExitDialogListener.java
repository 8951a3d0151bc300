/*
 * Handles the exit confirmation. Button index 0 reports cancellation to the fragment's callback,
 * and any button then dismisses the dialog.
 */
package com.cyvorio.rc.modules.homework2;

import android.app.Dialog;

import com.cyvorio.rc.modules.dialog.DialogButtonCallback;

class PlayThroughExitDialogListener implements DialogButtonCallback {
    final PlayThroughFragment owner;

    PlayThroughExitDialogListener(PlayThroughFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onButtonClick(Dialog pDialog, int pWhich) {
        if (pWhich == 0) {
            owner.notifyCancelled();
        }
        pDialog.dismiss();
    }
}
