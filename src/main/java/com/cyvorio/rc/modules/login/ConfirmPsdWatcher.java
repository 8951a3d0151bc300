/*
 * Forwards every edit of the confirm-password field to the reset fragment by calling
 * notifyStateChanged(true) from onTextChanged; the before and after callbacks do nothing.
 */
package com.cyvorio.rc.modules.login;

import android.text.Editable;
import android.text.TextWatcher;

class ConfirmPsdWatcher implements TextWatcher {
    final ResetPsdFragment fragment;

    ConfirmPsdWatcher(ResetPsdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        fragment.notifyStateChanged(true);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

}
