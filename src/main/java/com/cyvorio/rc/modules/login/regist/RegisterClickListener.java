/*
 * Dispatches clicks on the registration code screen by view id. The customer service phone opens
 * the fragment's error dialog. The commit button sends the register request, and the resend layout
 * restarts the countdown.
 */
package com.cyvorio.rc.modules.login.regist;

import android.view.View;

import com.cyvorio.base.utils.DensityUtil;
import com.cyvorio.rc.modules.jsbridge.SafeClickListener;
import com.knwbox.rc.stuent.pk.R;

class RegisterClickListener extends SafeClickListener {
    final RegisterCodeFragment fragment;

    RegisterClickListener(RegisterCodeFragment dragment) {
        fragment = dragment;
    }

    @Override
    public void handleClick(View v) {
        switch (v.getId()) {
            case R.id.customer_service_phone:
                fragment.showErrorDialog();
                break;
            case R.id.commit_btn:
                DensityUtil.hideKeyboard(fragment.getActivity());
                // Nothing is sent unless the fragment accepts the entered code.
                if (fragment.verifyCode()) {
                    fragment.loginService.getRequest().setSmsCode(fragment.codeEdit.getText());
                    String phone = fragment.loginService.getRequest().getPhone();
                    // Removes the dashes that PhoneNumberFormatWatcher inserts, e.g. 123-4567-8901
                    // becomes 12345678901, and stores the result back into the request before
                    // registering.
                    phone = phone.replace("-", "");
                    fragment.loginService.getRequest().setPhone(phone);
                    fragment.loginService.register(fragment.loginCallback);
                }
                break;
            case R.id.resend_code_layout:
                fragment.startCountdown(1, 0);
                break;

        }
    }

}
