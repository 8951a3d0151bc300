/*
 * Receives update checker callbacks for ProfileEditFragment. It restores the fragment's content
 * view and, once downloading stops, posts a toast for the status code.
 */
package com.cyvorio.rc.modules.profile;

import com.solsabex.framework.utils.UiThreadHandler;
import com.cyvorio.rc.base.bean.VersionInfo;
import com.cyvorio.rc.base.services.update.UpdateListener;

class UpdateStateListener implements UpdateListener {
	final ProfileEditFragment owner;

	UpdateStateListener(ProfileEditFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onVersionLoaded(boolean hasNew, VersionInfo info) {
		UiThreadHandler.post(new UpdateRefreshRunnable(UpdateStateListener.this));
	}

	@Override
	public void onStatusChanged(boolean downloading, int newStatus) {
		// newStatus is passed on unchanged; UpdateResultRunnable decides which toast, if any, to
		// show.
		owner.showContent();
		if (!downloading) {
			UiThreadHandler.post(new UpdateResultRunnable(UpdateStateListener.this, newStatus));
		}
	}
}
