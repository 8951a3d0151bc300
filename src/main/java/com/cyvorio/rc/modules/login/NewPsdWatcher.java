/*
 * Notifies the reset fragment of each edit to the new-password field by calling
 * notifyStateChanged(true) from onTextChanged; the other two TextWatcher callbacks are empty.
 */
package com.cyvorio.rc.modules.login;

import android.text.Editable;
import android.text.TextWatcher;

class NewPsdWatcher implements TextWatcher {
    final ResetPsdFragment fragment;

    NewPsdWatcher(ResetPsdFragment fragment) {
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
