/*
 * Answers the exit confirmation dialog of ClassDetailFragment.
 */
package com.cyvorio.rc.modules.classfight;

import android.app.Dialog;

import com.cyvorio.rc.modules.dialog.DialogButtonCallback;

class ExitConfirmListener implements DialogButtonCallback {
    final ClassDetailFragment fragment;

    ExitConfirmListener(ClassDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick(Dialog dialog, int which) {
        // Only button 0 starts the exit, as load 1, the action ClassDetailFragment.onProcess turns
        // into the exit request. The dialog is dismissed for every button.
        if(which == 0) {
            fragment.loadData(1, 0);
        }

        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
