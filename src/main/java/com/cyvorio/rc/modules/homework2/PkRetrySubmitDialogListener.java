/*
 * Handles the retry dialog's buttons: button 0 reruns the upload through loadData(2), and any
 * other button calls notifyCancelled. The fragment's resultDialog is dismissed in both cases.
 */
package com.cyvorio.rc.modules.homework2;

import android.app.Dialog;

import com.cyvorio.rc.modules.dialog.DialogButtonCallback;

/**
 * 提交失败对话框的按钮回调
 */
class PkRetrySubmitDialogListener implements DialogButtonCallback {
    final PkPlayFragment host;

    PkRetrySubmitDialogListener(PkPlayFragment host) {
        this.host = host;
    }

    @Override
    public void onButtonClick(Dialog dialog, int whichButton) {
        if (whichButton == 0) {
            host.loadData(2, new Object[0]);
        } else {
            host.notifyCancelled();
        }
        host.resultDialog.dismiss();
    }
}
