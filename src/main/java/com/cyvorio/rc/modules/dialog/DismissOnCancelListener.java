/*
 * On cancel, dismisses the dialog explicitly and prints and swallows any throwable so cancellation
 * cannot crash.
 */
package com.cyvorio.rc.modules.dialog;

import android.content.DialogInterface;

final class DismissOnCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public void onCancel(DialogInterface dialog) {
        try {
            dialog.dismiss();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
