/*
 * Ties one keyboard and one key's text together, so each tap on that key calls notifyKeyClick with
 * that text.
 */
package com.cyvorio.rc.modules.keyboard;

import android.view.View;

class KeyClickListener implements View.OnClickListener {
    final BaseKeyBoard keyBoard;
    final String text;

    KeyClickListener(BaseKeyBoard keyBoard, String text) {
        this.keyBoard = keyBoard;
        this.text = text;
    }

    public void onClick(View view) {
        this.keyBoard.notifyKeyClick(this.text);
    }
}
