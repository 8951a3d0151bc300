/*
 * Asks the SMS fragment to check validity again once the code field holds four or more characters.
 * For example, typing the fourth digit calls notifyValidity, while shorter text, including
 * deleting below four, triggers no call.
 */
package com.cyvorio.rc.modules.login;

import android.text.Editable;
import android.text.TextWatcher;

class SmsCodeWatcher implements TextWatcher {
    final ForgetPsdSmsFragment fragment;

    SmsCodeWatcher(ForgetPsdSmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() >= 4) {
            fragment.notifyValidity();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
