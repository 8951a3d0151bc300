/*
 * Handles the quit dialog. Button 0 calls startCountdown and, when a result listener is set,
 * cancels through it and dismisses the exit tip popup if it is showing; any button closes the
 * dialog.
 */
package com.cyvorio.rc.modules.blockade;

import android.app.Dialog;

import com.cyvorio.rc.modules.dialog.DialogButtonCallback;

class QuitConfirmListener implements DialogButtonCallback {
    final PkSceneFragment owner;

    QuitConfirmListener(PkSceneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onButtonClick(Dialog dialog, int which) {
        if (which == 0) {
            owner.startCountdown();
            if (owner.resultListener != null) {
                owner.resultListener.onCancel();
                if (owner.popupWindow != null && owner.popupWindow.isShowing()) {
                    owner.popupWindow.dismiss();
                }
            }
        }
        dialog.dismiss();
    }
}
