/*
 * Handles the exit dialog's buttons for PkSceneFragment. Once a result payload is stored in
 * placeholderText, any button only dismisses the dialog. Otherwise a non-zero button calls
 * resultListener.onCancel when a listener is set, and the dialog is dismissed in every case.
 */
package com.cyvorio.rc.modules.blockade;

import android.app.Dialog;
import android.text.TextUtils;

import com.cyvorio.rc.modules.dialog.DialogButtonCallback;

class ExitConfirmListener implements DialogButtonCallback {
    final PkSceneFragment owner;

    ExitConfirmListener(PkSceneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(Dialog dialog, int which) {
        if (!TextUtils.isEmpty(owner.placeholderText)) {
            owner.exitDialog.dismiss();
            return;
        }
        if (which == 0) {
            if (!TextUtils.isEmpty(owner.placeholderText)) {
                owner.loadData(2, 2, owner.placeholderText);
            }
        } else {
            if (owner.resultListener != null) {
                owner.resultListener.onCancel();
            }
        }
        owner.exitDialog.dismiss();
    }
}
