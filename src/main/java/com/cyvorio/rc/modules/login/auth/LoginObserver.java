/*
 * Keeps a list of login-state listeners without duplicates and notifies each of login or logout;
 * notifying iterates a copy, so a listener may add or remove listeners during its callback without
 * disturbing the current round.
 */
package com.cyvorio.rc.modules.login.auth;

import com.cyvorio.rc.base.model.UserItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录状态监听列表
 */
public class LoginObserver {

	private List listeners = new ArrayList();

	public void addListener(UserStateListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(UserStateListener listener) {
		listeners.remove(listener);
	}

	void notifyLogin(UserItem user) {
		List copy = new ArrayList(listeners);
		for (int i = 0; i < copy.size(); i++) {
			((UserStateListener) copy.get(i)).onLogin(user);
		}
	}

	void notifyLogout(UserItem user) {
		List copy = new ArrayList(listeners);
		for (int i = 0; i < copy.size(); i++) {
			((UserStateListener) copy.get(i)).onLogout(user);
		}
	}
}
