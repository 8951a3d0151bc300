/*
 * Handles a press on a confirmation dialog opened by the registration code fragment. Button 0 sets
 * the fragment's skipBackDialog flag and then calls goBack. Every press, whatever the button,
 * dismisses the dialog.
 */
package com.cyvorio.rc.modules.login.regist;

import android.app.Dialog;

import com.cyvorio.rc.modules.dialog.DialogButtonCallback;

class ConfirmDialogClickListener implements DialogButtonCallback {
    final RegisterCodeFragment fragment;

    ConfirmDialogClickListener(RegisterCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick(Dialog dialog, int which) {
        if (which == 0) {
            fragment.skipBackDialog = true;
            fragment.goBack();
        }

        dialog.dismiss();
    }

}
