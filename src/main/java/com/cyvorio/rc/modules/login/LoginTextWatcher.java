/*
 * Text watcher, with one instance per login field, that re-evaluates the submit button on every
 * change.
 */
package com.cyvorio.rc.modules.login;

import android.text.Editable;
import android.text.TextWatcher;

class LoginTextWatcher implements TextWatcher {

    final LoginFragment fragment;

    LoginTextWatcher(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // ignore
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // onTextChanged runs after the new text is in place, so updateSubmitState reads the
        // current contents.
        fragment.updateSubmitState();
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // ignore
    }

}
