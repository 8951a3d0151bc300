/*
 * Dismisses the BlockDescriptionDialog it was built with whenever that dialog's close button is
 * clicked.
 */
package com.cyvorio.rc.modules.classpk.dialog;

import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
    final BlockDescriptionDialog dialog;

    CloseDialogClickListener(BlockDescriptionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
