/*
 * Handles the retry dialog: without saved answerJson it only closes. Button 0 resends the saved
 * JSON as action 2, the same request as the first submit. Other buttons report a cancel. The
 * fragment's retryDialog is then dismissed.
 */
package com.cyvorio.rc.modules.blockade;

import android.app.Dialog;

import com.cyvorio.rc.modules.dialog.DialogButtonCallback;

class SubmitRetryDialogListener implements DialogButtonCallback {

    final AnswerSubmitFragment fragment;

    SubmitRetryDialogListener(AnswerSubmitFragment father) {
        fragment = father;
    }

    @Override
    public void onButtonClick(Dialog dialog, int button) {
        if (fragment.answerJson == null) {
            fragment.retryDialog.dismiss();
            return;
        }

        if (button == 0) {
            if (fragment.answerJson != null)
                fragment.loadData(2, 2, fragment.answerJson.toString());
        } else if (fragment.callback != null) {
            fragment.callback.onCancel();
        }
        fragment.retryDialog.dismiss();
    }
}
