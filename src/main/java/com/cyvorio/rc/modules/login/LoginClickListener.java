/*
 * Routes clicks on the login screen by view identity. Submit starts a login. Forgot-password and
 * register go to the page listener only when one is set. Other views are ignored.
 */
package com.cyvorio.rc.modules.login;

import android.view.View;

class LoginClickListener implements View.OnClickListener {

    final LoginFragment fragment;

    LoginClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (view == fragment.submitBtn) {
            fragment.submitLogin();
        } else if (view == fragment.forgetPasswordView) {
            if (fragment.listener != null) {
                fragment.listener.onForgetPassword();
            }
        } else if (view == fragment.registBtn) {
            if (fragment.listener != null) {
                fragment.listener.onRegister();
            }
        }
    }

}
