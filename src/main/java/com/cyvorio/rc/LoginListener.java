/*
 * Keeps the main activity in step with login state. Logout calls handleLogout and posts page 3.
 * Login posts page 4 and pushes the user's info.
 */
package com.cyvorio.rc;

import com.cyvorio.rc.base.model.UserItem;
import com.cyvorio.rc.modules.login.auth.UserStateListener;

class LoginListener implements UserStateListener {
	final MainActivity activity;

	LoginListener(MainActivity _activity) {
		this.activity = _activity;
	}

	@Override
	public void onLogout(UserItem user) {
		activity.handleLogout();
		activity.postShowPage(3);
	}

	@Override
	public void onLogin(UserItem user) {
		// Arms the one-time startup work that CheckFinishListener runs on the next status change.
		activity.initialized = true;
		activity.postShowPage(4);
		activity.updateUserInfo(user.toUserInfo());
	}
}
