/*
 * Handles the retry dialog. Button index 0 resubmits with request type 2, and any other index
 * reports cancellation. Either way the fragment's retryDialog is dismissed.
 */
package com.cyvorio.rc.modules.homework2;

import android.app.Dialog;

import com.cyvorio.rc.modules.dialog.DialogButtonCallback;

class RetrySubmitDialogListener implements DialogButtonCallback {
    final PlayThroughFragment owner;

    RetrySubmitDialogListener(PlayThroughFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onButtonClick(Dialog pDialog, int pWhich) {
        if (pWhich == 0) {
            owner.loadData(2);
        } else {
            owner.notifyCancelled();
        }
        owner.retryDialog.dismiss();
    }
}
