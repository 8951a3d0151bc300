/*
 * Callbacks from the login page for register and forgot-password taps.
 */
package com.cyvorio.rc.modules.login;

public interface LoginPageListener {

    void onRegister();

    void onForgetPassword();

}
