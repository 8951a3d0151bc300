/*
 * Dialog button callback for the login error dialog: a click on any button dismisses the dialog it
 * was called on.
 */
package com.cyvorio.rc.modules.login;

import android.app.Dialog;

import com.cyvorio.rc.modules.dialog.DialogButtonCallback;

class ErrorDialogDismissListener implements DialogButtonCallback {

    final LoginErrorTask errorTask;

    ErrorDialogDismissListener(LoginErrorTask errorTask) {
        this.errorTask = errorTask;
    }

    @Override
    public void onButtonClick(Dialog dialog, int nModelBtn) {
        dialog.dismiss();
    }

}
