/*
 * Splash outcome callbacks: a user is already logged in, or login is required.
 */
package com.cyvorio.rc.modules.login;

public interface SplashListener {

    void onLoggedIn();

    void onLoginRequired();

}
