/*
 * Handles Enter on the login fields. On key-up it finds the sending field from its parent's id. It
 * then either moves focus to a missing field or warns about it, and calls submitLogin once both
 * fields have text.
 */
package com.cyvorio.rc.modules.login;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.cyvorio.rc.base.utils.ViewAnimUtils;
import com.knwbox.rc.stuent.pk.R;

class LoginKeyListener implements View.OnKeyListener {

    final LoginFragment fragment;

    LoginKeyListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        boolean result = false;
        // Only Enter key-up is consumed. Key-down and all other keys return false, so normal
        // editing goes on.
        if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            result = true;
            // The event comes from the inner EditText, so its parent is the CleanableEditText
            // whose layout id identifies the field.
            switch (((View) view.getParent()).getId()) {
                case R.id.login_phone_edit:
                    String phoneStr = fragment.phoneEdit.getText().toString().trim();
                    phoneStr = phoneStr.replace("-", "");
                    String password = fragment.passwordEdit.getText().toString().trim();
                    // From the phone field, an empty phone shakes and shows a toast, while an
                    // empty password only moves focus with no message.
                    if (TextUtils.isEmpty(phoneStr)) {
                        ViewAnimUtils.shakeView(fragment.phoneEdit);
                        Toast.makeText(fragment.getActivity(), "请输入手机号码", Toast.LENGTH_SHORT).show();
                        fragment.phoneEdit.getEditText().requestFocus();
                    } else if (TextUtils.isEmpty(password)) {
                        fragment.passwordEdit.getEditText().requestFocus();
                    } else {
                        fragment.submitLogin();
                    }
                    break;
                case R.id.login_password_edit:
                    String psw = fragment.passwordEdit.getText().toString().trim();
                    // From the password field the checks are reversed: an empty password warns,
                    // and an empty phone only moves focus back to the phone field.
                    if (TextUtils.isEmpty(psw)) {
                        ViewAnimUtils.shakeView(fragment.passwordEdit);
                        Toast.makeText(fragment.getActivity(), "密码不能为空", Toast.LENGTH_SHORT).show();
                        fragment.passwordEdit.getEditText().requestFocus();
                    } else {
                        String phoneNum = fragment.phoneEdit.getText().toString().trim();
                        phoneNum = phoneNum.replace("-", "");
                        if (TextUtils.isEmpty(phoneNum)) {
                            fragment.phoneEdit.getEditText().requestFocus();
                        } else {
                            fragment.submitLogin();
                        }
                    }
                    break;
            }
        }

        return result;
    }

}
