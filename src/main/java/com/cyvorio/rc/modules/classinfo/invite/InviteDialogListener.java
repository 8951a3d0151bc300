/*
 * Button callback for the invite dialog. Index 0 opens the invite page through the presenter, and
 * every button press dismisses the dialog.
 */
package com.cyvorio.rc.modules.classinfo.invite;

import android.app.Dialog;

import com.cyvorio.rc.modules.dialog.DialogButtonCallback;

class InviteDialogListener implements DialogButtonCallback {
    final InvitePresenter owner;
    InviteDialogListener(final InvitePresenter owner){
        this.owner = owner;
    }
    @Override
    public void onButtonClick(Dialog dialog, int index) {
        if (index == 0) {
            owner.openInvitePage();
        }
        dialog.dismiss();
    }
}
