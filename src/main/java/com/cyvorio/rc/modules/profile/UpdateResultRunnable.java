/*
 * Shows the outcome of an update check as a short toast chosen by the status it was given.
 */
package com.cyvorio.rc.modules.profile;

import android.widget.Toast;

class UpdateResultRunnable implements Runnable {
	final UpdateStateListener owner;

	final int position;

	UpdateResultRunnable(UpdateStateListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void run() {
		// Status 1 shows "already up to date" and 2 shows "check failed"; 3 and any other value
		// show nothing.
		if (position != 3) {
			if (position == 1) {
				Toast.makeText(owner.owner.getActivity(), "当前已是最新版本",
						Toast.LENGTH_SHORT).show();
			} else if (position == 2) {
				Toast.makeText(owner.owner.getActivity(), "检测失败",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
