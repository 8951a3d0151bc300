/*
 * Completes a successful reset. It first broadcasts the forget-password action through
 * ActionBroadcaster, then toasts the success message on the fragment's activity.
 */
package com.cyvorio.rc.modules.login;

import android.widget.Toast;

import com.cyvorio.rc.modules.dialog.ActionBroadcaster;

class PsdResetSuccessTask implements Runnable {
    final ResetPsdFragment fragment;

    PsdResetSuccessTask(ResetPsdFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void run() {
        ActionBroadcaster.sendForgetPwd();
        Toast.makeText(fragment.getActivity(), "密码修改成功", Toast.LENGTH_SHORT).show();
    }
}
