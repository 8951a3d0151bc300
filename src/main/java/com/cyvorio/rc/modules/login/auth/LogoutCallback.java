package com.cyvorio.rc.modules.login.auth;

/**
 * 退出登录的回调
 */
public interface LogoutCallback {
}
