/*
 * Restores the profile fragment's content view on the UI thread after a version check.
 */
package com.cyvorio.rc.modules.profile;

class UpdateRefreshRunnable implements Runnable {
	final UpdateStateListener owner;

	UpdateRefreshRunnable(UpdateStateListener owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.owner.showContent();
	}
}
