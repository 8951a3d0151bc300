/*
 * Callback that PhoneNumberFormatWatcher invokes with its EditText on every text change.
 */
package com.cyvorio.rc.modules.login.utils;

import android.widget.EditText;

public interface OnInputChangedListener {
    public void onInputChanged(EditText phoneEdittext);
}
