/*
 * Routes the splash result. A logged-in user goes straight to the main page (4); otherwise the
 * login page (3) is posted to the UI thread.
 */
package com.cyvorio.rc;

import com.cyvorio.rc.modules.login.SplashListener;

class AuthCallback implements SplashListener {
    final MainActivity activity;

    AuthCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoggedIn() {
        activity.finishSplash();
        activity.showPage(4);
    }

    @Override
    public void onLoginRequired() {
        activity.finishSplash();
        activity.postShowPage(3);
    }
}
