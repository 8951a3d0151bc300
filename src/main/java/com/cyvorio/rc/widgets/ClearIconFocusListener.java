/*
 * Copies the edit field's focus onto the left icon's selected state, so the icon's selected
 * styling follows focus.
 */
package com.cyvorio.rc.widgets;

import android.view.View;

class ClearIconFocusListener implements View.OnFocusChangeListener {
    final CleanableEditText view;

    ClearIconFocusListener(CleanableEditText view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.view.leftIcon.setSelected(hasFocus);
    }
}
