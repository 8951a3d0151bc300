/*
 * Receives the outcome of a login or registration attempt as either a LoginResult or an error
 * message.
 */
package com.cyvorio.rc.modules.login.auth;

import com.cyvorio.rc.base.bean.LoginResult;

/**
 * 登录、注册请求的回调，在工作线程中调用
 */
public interface AuthCallback {

	public void onStart();

	public void onSuccess(LoginResult result);

	public void onFailure(String errorMsg);
}
