/*
 * Toggles a confirm button after each edit: hidden while the text is empty or whitespace only,
 * shown otherwise.
 */
package com.cyvorio.rc.modules.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the create-school confirm button only while a school name is entered.
 */
class CreateSchoolTextWatcher implements TextWatcher {

    final View confirmButton;

    CreateSchoolTextWatcher(View confirmButton) {
        this.confirmButton = confirmButton;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs only after edits, so until the user types, the button keeps whatever
        // visibility its layout gave it.
        confirmButton.setVisibility(TextUtils.isEmpty(s.toString().trim()) ? View.GONE : View.VISIBLE);
    }
}
