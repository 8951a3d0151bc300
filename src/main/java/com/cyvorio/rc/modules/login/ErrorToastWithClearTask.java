/*
 * Reports a rejected SMS code: it shakes the fragment's code field, then turns the given message
 * and the response's raw result into a hint through ErrorManager and toasts it.
 */
package com.cyvorio.rc.modules.login;

import android.widget.Toast;

import com.solsabex.framework.error.ErrorManager;
import com.cyvorio.rc.base.bean.MobileCode;
import com.cyvorio.rc.base.utils.ViewAnimUtils;

class ErrorToastWithClearTask implements Runnable {
    final ForgetPsdSmsFragment fragment;

    final String message;

    final MobileCode response;

    ErrorToastWithClearTask(ForgetPsdSmsFragment fragment, String message, MobileCode response) {
        this.fragment = fragment;
        this.message = message;
        this.response = response;
    }
    @Override
    public void run() {
        ViewAnimUtils.shakeView(fragment.smsCodeEdit);
        // Here message is the error code that submitStep took from the response.
        String error = ErrorManager.getErrorManager().getErrorHint(message, response.getRawResult());

        Toast.makeText(fragment.getActivity(), error, Toast.LENGTH_SHORT).show();
    }

}
