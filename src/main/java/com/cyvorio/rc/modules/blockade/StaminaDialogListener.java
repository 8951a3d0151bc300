/*
 * Handles the out-of-stamina dialog: button index 0 requests id 10, which spends one power card in
 * PkRankFragment.onProcess, and the dialog is closed after any button.
 */
package com.cyvorio.rc.modules.blockade;

import android.app.Dialog;

import com.cyvorio.rc.modules.dialog.DialogButtonCallback;

class StaminaDialogListener implements DialogButtonCallback {
    final PkItemClickListener owner;

    StaminaDialogListener(PkItemClickListener pkItemClickListener) {
        owner = pkItemClickListener;
    }

    @Override
    public void onButtonClick(Dialog dialog, int btnIndex) {
        if (btnIndex == 0) {
            owner.owner.loadData(10, 2);
        }
        if (owner.owner.staminaDialog != null && owner.owner.staminaDialog.isShowing()) {
            owner.owner.staminaDialog.dismiss();
        }
    }
}
