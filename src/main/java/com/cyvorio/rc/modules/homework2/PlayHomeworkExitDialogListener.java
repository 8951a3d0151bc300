/*
 * Handles the exit dialog's buttons. Index 0 logs a b_homework_back analytics event and tells the
 * fragment the session is cancelled, and any button then dismisses the dialog.
 */
package com.cyvorio.rc.modules.homework2;

import android.app.Dialog;

import com.cyvorio.rc.modules.dialog.AnalyticsHelper;
import com.cyvorio.rc.modules.dialog.DialogButtonCallback;

class PlayHomeworkExitDialogListener implements DialogButtonCallback {
    final PlayHomeworkFragment fragment;

    PlayHomeworkExitDialogListener(PlayHomeworkFragment playHomeworkFragment) {
        fragment = playHomeworkFragment;
    }

    @Override
    public void onButtonClick(Dialog dialog, int i) {
        if (i == 0) {
            AnalyticsHelper.trackEvent("b_homework_back");
            fragment.notifyCancelled();
        }
        dialog.dismiss();
    }
}
