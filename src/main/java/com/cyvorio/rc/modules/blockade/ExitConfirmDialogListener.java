/*
 * Handles the exit prompt from AnswerSubmitFragment.finish: button 0 reports a cancel through the
 * fragment's callback when one is set, and every button dismisses the dialog.
 */
package com.cyvorio.rc.modules.blockade;

import android.app.Dialog;

import com.cyvorio.rc.modules.dialog.DialogButtonCallback;

class ExitConfirmDialogListener implements DialogButtonCallback {

    final AnswerSubmitFragment fragment;

    ExitConfirmDialogListener(AnswerSubmitFragment father) {
        fragment = father;
    }

    @Override
    public void onButtonClick(Dialog dialog, int buttonId) {
        if (buttonId == 0 && fragment.callback != null) {
            fragment.callback.onCancel();
        }

        dialog.dismiss();
    }
}
