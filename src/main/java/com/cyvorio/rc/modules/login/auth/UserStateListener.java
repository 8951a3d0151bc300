/*
 * Callback pair for login and logout, each given the affected user.
 */
package com.cyvorio.rc.modules.login.auth;

import com.cyvorio.rc.base.model.UserItem;

/**
 * 登录状态变化的监听，在主线程中调用
 */
public interface UserStateListener {

	public void onLogin(UserItem user);

	public void onLogout(UserItem user);
}
