/*
 * Keeps a CleanableEditText's clear button visible only while its field has text, and passes every
 * text callback on to the view's optional textWatcher.
 */
package com.cyvorio.rc.widgets;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class ClearButtonTextWatcher implements TextWatcher {
    final CleanableEditText view;

    ClearButtonTextWatcher(CleanableEditText view) {
        this.view = view;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checks the field's current text rather than s; an empty field sets the button to GONE,
        // so it takes no space.
        if (!TextUtils.isEmpty(this.view.editText.getText().toString())) {
            this.view.clearView.setVisibility(this.view.VISIBLE);
        } else {
            this.view.clearView.setVisibility(this.view.GONE);
        }
        // Forwarding happens after the visibility update and is skipped when no outer watcher is
        // set.
        if (this.view.textWatcher != null) {
            this.view.textWatcher.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (this.view.textWatcher != null) {
            this.view.textWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (this.view.textWatcher != null) {
            this.view.textWatcher.afterTextChanged(s);
        }
    }
}
