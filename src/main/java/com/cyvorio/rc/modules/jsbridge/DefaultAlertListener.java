/*
 * Handles the alert shown with the built-in "确定"/"取消" labels. It reports "confirm" for the first
 * button and "cancel" for the other to the page's callback, then dismisses the dialog.
 */
package com.cyvorio.rc.modules.jsbridge;

import android.app.Dialog;

import com.cyvorio.rc.modules.dialog.DialogButtonCallback;

class DefaultAlertListener implements DialogButtonCallback {

      final JsBridgeFragment fragment;
      final String jsCallBack;

      DefaultAlertListener(JsBridgeFragment fragment, String jsCallBack) {
        this.fragment = fragment;
        this.jsCallBack = jsCallBack;
      }

      @Override
      public void onButtonClick(Dialog dialog, int buttonIndex) {
        // Index 0 is the confirm button, and every other index counts as cancel.
        if (buttonIndex == 0) {
          fragment.callJsMethod(jsCallBack, new String[]{"confirm"});
        } else {
          fragment.callJsMethod(jsCallBack, new String[]{"cancel"});
        }

        // The dialog is only dismissed if it is still showing.
        if (dialog != null && dialog.isShowing()) {
          dialog.dismiss();
        }
      }
    }
