/*
 * Handles the service-phone dialog's buttons: the first button opens the dialer with the number
 * shown in the fragment's service-phone text, and every button then closes the dialog if it is
 * still showing.
 */
package com.cyvorio.rc.modules.login;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.cyvorio.rc.modules.dialog.DialogButtonCallback;

/**
 * 客服电话对话框：确认时拨打显示的号码
 */
class ServicePhoneDialogListener implements DialogButtonCallback {

    final ForgetPsdSmsFragment fragment;

    ServicePhoneDialogListener(ForgetPsdSmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick(Dialog dialog, int buttonIndex) {
        if (buttonIndex == 0 && fragment.getActivity() != null) {
            // Only dashes are stripped from the displayed text before it goes into the tel: URI.
            String number = fragment.servicePhoneText.getText().toString().replace("-", "");
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
            fragment.startActivity(intent);
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
