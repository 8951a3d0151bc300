package com.cyvorio.rc.modules.homework2;

import android.app.Dialog;

import com.cyvorio.rc.modules.dialog.DialogButtonCallback;

/**
 * Exit-confirm dialog listener: button 0 sends the exit request and gives up the PK; every button closes
 * the dialog.
 */
class ExitDialogListener implements DialogButtonCallback {
    final PkPlayFragment owner;
    ExitDialogListener( PkPlayFragment owner)
    {
        this.owner=owner;
    }
    @Override
    public void onButtonClick(Dialog dialog, int index) {

        if (index == 0) {
            owner.startWorker();
            owner.notifyCancelled();
        }

        dialog.dismiss();
    }
}
