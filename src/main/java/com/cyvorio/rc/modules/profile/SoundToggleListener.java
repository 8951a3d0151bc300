/*
 * Flips the sound setting when the profile toggle is tapped, updates the toggle's look and logs an
 * analytics event naming the new state.
 */
package com.cyvorio.rc.modules.profile;

import android.view.View;

import com.cyvorio.rc.base.utils.PreferenceHelper;
import com.cyvorio.rc.modules.dialog.AnalyticsHelper;

class SoundToggleListener implements View.OnClickListener {
	final ProfileEditFragment owner;

	SoundToggleListener(ProfileEditFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		// The current state comes from the stored flag, which counts as on when unset, not from
		// the view's selected state.
		boolean isSoundOn = PreferenceHelper.getBoolean("isSoundOn", true);
		owner.audioService.setSoundOn(!isSoundOn);
		owner.soundToggle.setSelected(!isSoundOn);
		if (!isSoundOn) {// 点击时，声音已经关闭
			AnalyticsHelper.trackEvent("b_me_set_voice_on");
		} else {// 点击时，声音已经打开
			AnalyticsHelper.trackEvent("b_me_set_voice_off");
		}
	}
}
