/*
 * Empties the field on click; with ClearButtonTextWatcher attached, that text change also hides
 * the clear button.
 */
package com.cyvorio.rc.widgets;

import android.view.View;

class ClearTextListener implements View.OnClickListener {
    final CleanableEditText view;

    ClearTextListener(CleanableEditText view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        this.view.editText.setText("");
    }
}
