/*
 * Handles the out-of-stamina dialog's buttons. Button index 0 reloads the fragment's data with
 * loadData(10, 2), and after any button the fragment's current dialog is dismissed if it is
 * showing.
 */
package com.cyvorio.rc.modules.mistake;

import android.app.Dialog;

import com.cyvorio.rc.modules.dialog.DialogButtonCallback;

class PowerShortageDialogListener implements DialogButtonCallback {
    final WrongResultClickListener parent;

    PowerShortageDialogListener(WrongResultClickListener listener) {
        this.parent = listener;
    }

    public void onButtonClick(Dialog dialog, int buttonIndex) {
        if (buttonIndex == 0) {
            parent.fragment.loadData(10, 2);
        }
        if (parent.fragment.dialog != null && parent.fragment.dialog.isShowing()) {
            parent.fragment.dialog.dismiss();
        }
    }
}
