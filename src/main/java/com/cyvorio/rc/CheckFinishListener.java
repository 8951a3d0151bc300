/*
 * Reacts to update-check callbacks for the main activity. A loaded version posts the update dialog
 * to the UI thread. A status change runs startup work guarded by the activity's initialized flag.
 */
package com.cyvorio.rc;

import com.solsabex.framework.log.Logger;
import com.solsabex.framework.utils.PreferenceHelper;
import com.solsabex.framework.utils.UiThreadHandler;
import com.cyvorio.rc.base.bean.VersionInfo;
import com.cyvorio.rc.base.services.update.UpdateListener;

class CheckFinishListener implements UpdateListener {
	final MainActivity activity;

	CheckFinishListener(MainActivity _activity) {
		this.activity = _activity;
	}

	@Override
	public void onVersionLoaded(boolean isEnforce, VersionInfo info) {
		UiThreadHandler.post(new ActivityRefreshTask(this));
	}

	@Override
	public void onStatusChanged(boolean canUpdate, int status) {
		Logger.debug("dev_user", "onCheckFinish");
		// Runs once per login: LoginListener sets initialized to true and this block clears it, so
		// later status changes skip the notice check and record loading.
		if (activity.configService != null && activity.initialized) {
			// The preference defaults to true, so the notice check is skipped until something
			// stores false under this key.
			boolean isFirst = PreferenceHelper.getBoolean("is_first_lanuch", true);
			if (!isFirst) {
				activity.configService.checkNotice();
			}
			activity.questionRestoreService.loadRecords();
			activity.initialized = false;
		}
	}
}
