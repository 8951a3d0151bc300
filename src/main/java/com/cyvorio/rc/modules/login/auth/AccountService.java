/*
 * Implementations are looked up as a named system service; the registration screens write their
 * inputs into the object returned by getRequest, so it has to be the same instance on every call.
 */
package com.cyvorio.rc.modules.login.auth;

import com.cyvorio.rc.base.model.UserItem;

/**
 * 账号服务：登录状态、登录、注册、退出
 */
public interface AccountService {

	public boolean isLoggedIn();

	public UserItem getCurrentUser();

	public void login(String phone, String password, boolean fromCookie, AuthCallback callback);

	public void register(AuthCallback callback);

	public RegisterRequest getRequest();

	public void logout(LogoutCallback callback);

	public LoginObserver getLoginObserver();
}
