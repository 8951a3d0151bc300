/*
 * Dismisses the PromoteDialog passed to its constructor whenever the view it is attached to is
 * clicked.
 */
package com.cyvorio.rc.modules.classpk.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final PromoteDialog dialog;

    DismissClickListener(PromoteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
