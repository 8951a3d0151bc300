package com.cyvorio.rc.modules.dialog;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the create-school dialog from its back button.
 */
final class DismissClickListener2 implements View.OnClickListener {
    final Dialog dialog;

    DismissClickListener2(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
