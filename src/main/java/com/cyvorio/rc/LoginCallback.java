/*
 * Routes the login page's actions: register opens page 2 and forgotten password opens page 5, both
 * pushed above the login page.
 */
package com.cyvorio.rc;

import com.cyvorio.rc.modules.login.LoginPageListener;

class LoginCallback implements LoginPageListener {
    final MainActivity activity;

    LoginCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRegister() {
        activity.showPage(2);
    }

    @Override
    public void onForgetPassword() {
        activity.showPage(5);
    }
}
