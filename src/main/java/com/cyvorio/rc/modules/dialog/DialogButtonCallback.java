/*
 * Reports which button of a dialog was clicked, by index, along with the dialog.
 */
package com.cyvorio.rc.modules.dialog;

import android.app.Dialog;

public interface DialogButtonCallback {
    public void onButtonClick(Dialog dialog, int btnIndex);
}
