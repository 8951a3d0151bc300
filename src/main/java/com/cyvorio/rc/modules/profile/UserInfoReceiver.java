/*
 * Redraws the profile fields from the session user whenever a user-info change broadcast arrives;
 * the fragment registers it in onCreateView and unregisters it in onDestroy.
 */
package com.cyvorio.rc.modules.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 修改用户信息广播接收器
 */
class UserInfoReceiver extends BroadcastReceiver {
	
	final ProfileEditFragment owner;

	UserInfoReceiver(ProfileEditFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		owner.refreshUserInfo();
	}
}
