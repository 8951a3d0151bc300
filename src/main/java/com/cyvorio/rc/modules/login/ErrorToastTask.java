/*
 * Shows a short toast for a failed MobileCode response on the phone step. The response's error
 * code and raw result go through ErrorManager, which turns them into the hint the user sees.
 */
package com.cyvorio.rc.modules.login;

import android.widget.Toast;

import com.solsabex.framework.error.ErrorManager;
import com.cyvorio.rc.base.bean.MobileCode;

class ErrorToastTask implements Runnable {
    final PhoneStepFragment fragment;
    final MobileCode response;
    ErrorToastTask(PhoneStepFragment fragment, MobileCode response) {
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public void run() {
        String error = response.getErrorCode();

        error = ErrorManager.getErrorManager().getErrorHint(error, response.getRawResult());

        Toast.makeText(fragment.getActivity(), error, Toast.LENGTH_SHORT).show();
    }
}
