/*
 * Turns each input change in the phone step into a validity notification, which toggles the
 * presenter panel's interactivity.
 */
package com.cyvorio.rc.modules.login;

import android.widget.EditText;

import com.cyvorio.rc.modules.login.utils.OnInputChangedListener;

class PhoneInputListener implements OnInputChangedListener {

    final PhoneStepFragment step;

    PhoneInputListener(PhoneStepFragment step) {
        this.step = step;
    }

    @Override
    public void onInputChanged(EditText editText) {
        step.notifyValidity();
    }

}
