/*
 * Opens the customer-service phone dialog when the service number is tapped;
 * showServicePhoneDialog reuses a single dialog across taps.
 */
package com.cyvorio.rc.modules.login;

import android.view.View;

class ServicePhoneClickListener implements View.OnClickListener {
    final ForgetPsdSmsFragment fragment;

    ServicePhoneClickListener(ForgetPsdSmsFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        fragment.showServicePhoneDialog();
    }
}
