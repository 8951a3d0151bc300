/*
 * Handles the buttons of the out-of-stamina dialog. Button 0 starts action 10, which spends a
 * power card, and every button closes the fragment's dialog if it is still showing.
 */
package com.cyvorio.rc.modules.mistake;

import android.app.Dialog;

import com.cyvorio.rc.modules.dialog.DialogButtonCallback;

class ClearDialogCallback implements DialogButtonCallback {
    final WrongClickListener listener;

    ClearDialogCallback(WrongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onButtonClick(Dialog dialog, int which) {
        if (which == 0) {
            // WrongQuestionFragment.onProcess handles action 10 by posting to the
            // use-one-power-card URL.
            listener.fragment.loadData(10, 2);
        }
        if (null != listener.fragment.dialog && listener.fragment.dialog.isShowing()) {
            listener.fragment.dialog.dismiss();
        }
    }
}
