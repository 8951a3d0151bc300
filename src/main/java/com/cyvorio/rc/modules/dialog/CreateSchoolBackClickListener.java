/*
 * Dismisses the given dialog on click; it is used for the create-school dialog's back control.
 */
package com.cyvorio.rc.modules.dialog;

import android.app.Dialog;
import android.view.View;

final class CreateSchoolBackClickListener implements View.OnClickListener {
    final Dialog dialog;

    CreateSchoolBackClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
