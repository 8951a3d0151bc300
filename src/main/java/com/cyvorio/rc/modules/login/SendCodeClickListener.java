/*
 * Asks for a new SMS code when the resend button is tapped by calling loadData with flag 2, which
 * ForgetPsdSmsFragment.onProcess handles as the send-code request.
 */
package com.cyvorio.rc.modules.login;

import android.view.View;

import com.cyvorio.rc.base.bean.MobileCode;

class SendCodeClickListener implements View.OnClickListener {
    final ForgetPsdSmsFragment fragment;

    SendCodeClickListener(ForgetPsdSmsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadData(2, 1, new Object[]{new MobileCode()});
    }
}
