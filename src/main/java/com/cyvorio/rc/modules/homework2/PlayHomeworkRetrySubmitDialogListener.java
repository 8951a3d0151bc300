/*
 * Handles the submit-failure dialog. Index 0 reruns the submit load, any other index cancels the
 * session, and the fragment's retry dialog is dismissed either way.
 */
package com.cyvorio.rc.modules.homework2;

import android.app.Dialog;

import com.cyvorio.rc.modules.dialog.DialogButtonCallback;

class PlayHomeworkRetrySubmitDialogListener implements DialogButtonCallback {
  final PlayHomeworkFragment fragment;

  PlayHomeworkRetrySubmitDialogListener(PlayHomeworkFragment playHomeworkFragment) {
    this.fragment = playHomeworkFragment;
  }

  @Override
  public void onButtonClick(Dialog dialog, int which)
  {
    if (which == 0) {
      this.fragment.loadData(2);
    }
    else {
      this.fragment.notifyCancelled();
    }
    this.fragment.retryDialog.dismiss();
  }
}
