/*
 * Passes a reset step's validity to the panel from the host fragment's presenter, so the panel is
 * interactive only while the current input is valid.
 */
package com.cyvorio.rc.modules.login;

import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;

class StepStateBridge implements StepStateListener {

    final ForgetPasswordFragment fragment;

    StepStateBridge(ForgetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(boolean valid) {
        ((InvitePresenter) fragment.getPresenter()).getRankPanel().setInteractive(valid);
    }

}
