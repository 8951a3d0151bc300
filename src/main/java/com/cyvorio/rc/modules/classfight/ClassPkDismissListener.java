/*
 * Click listener for the detail dialog's OK button; it closes the fragment's current detailDialog
 * if one has been shown.
 */
package com.cyvorio.rc.modules.classfight;

import android.view.View;

/* action */
class ClassPkDismissListener implements View.OnClickListener {

    final ClassPkDetailFragment owner;

    ClassPkDismissListener(ClassPkDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.detailDialog != null) {
            owner.detailDialog.dismiss();
        }
    }
}
