/*
 * The eye button switches the field between two input types: a selected eye uses type 1, an
 * unselected eye uses 129.
 */
package com.cyvorio.rc.widgets;

import android.text.Selection;
import android.view.View;

class PasswordToggleListener implements View.OnClickListener {
    final CleanableEditText view;

    PasswordToggleListener(CleanableEditText view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        this.view.eyeView.setSelected(!this.view.eyeView.isSelected());
        if (this.view.eyeView.isSelected()) {
            this.view.editText.setInputType(1);
        } else {
            this.view.editText.setInputType(129);
        }
        if (this.view.editText.getText() != null) {
            // Puts the cursor after the last character, so editing continues at the end after the
            // switch.
            Selection.setSelection(this.view.editText.getText(), this.view.editText.getText().length());
        }
    }
}
