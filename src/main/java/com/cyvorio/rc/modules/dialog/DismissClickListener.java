/*
 * Click listener that closes the given dialog. One instance can be set on any view that should
 * dismiss it.
 */
package com.cyvorio.rc.modules.dialog;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final Dialog dialog;

    DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
