/*
 * On the forget-password broadcast, copies the phone number stored by the reset flow into the
 * login phone field with dashes removed, then focuses the password field. Does nothing when no
 * number is stored.
 */
package com.cyvorio.rc.modules.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

class PhoneNumberReceiver extends BroadcastReceiver {

    final LoginFragment fragment;

    PhoneNumberReceiver(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!TextUtils.isEmpty(ForgetPsdSmsFragment.phone)) {
            fragment.phoneEdit.getEditText().setText(ForgetPsdSmsFragment.phone.replace("-", ""));
            fragment.passwordEdit.getEditText().requestFocus();
        }
    }

}
