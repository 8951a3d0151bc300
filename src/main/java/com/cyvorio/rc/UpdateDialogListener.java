/*
 * Handles the update dialog's buttons. Index 0 starts an APK download of the reported version into
 * external storage, reports progress through activity.navigationListener, dismisses the dialog and
 * shows a toast. Other indexes only dismiss. A version type of 2 finishes the activity on either
 * button, so the user cannot stay in it without updating.
 */
package com.cyvorio.rc;

import android.app.Dialog;
import android.os.Environment;
import android.widget.Toast;

import com.cyvorio.rc.modules.dialog.ApkDownloadTask;
import com.cyvorio.rc.modules.dialog.DialogButtonCallback;

import java.io.File;

class UpdateDialogListener implements DialogButtonCallback {
	final MainActivity activity;

	UpdateDialogListener(MainActivity _activity) {
		this.activity = _activity;
	}

	@Override
	public void onButtonClick(Dialog dialog, int buttonIndex) {
		if (buttonIndex == 0) {
			// If the service or its version info is missing, index 0 does nothing and the dialog
			// stays open.
			if (activity.updateService != null && activity.updateService.getVersionInfo() != null) {
				ApkDownloadTask downloadTask = new ApkDownloadTask();
				downloadTask.setListener(activity.navigationListener);
				// The file name is the version string plus .apk; e.g. version 2.1 becomes 2.1.apk
				// in the external storage root.
				File targetFile = new File(Environment.getExternalStorageDirectory(), activity.updateService.getVersionInfo().version + ".apk");
				downloadTask.execute(activity.updateService.getVersionInfo().downloadUrl, targetFile.getAbsolutePath());
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				// The activity finishes before the download reports its start, which is why
				// StartDownloadTask checks isFinishing.
				if (2 == activity.updateService.getVersionInfo().type) {
					activity.finish();
				}
				Toast.makeText(activity, "正在下载新版本，请稍候！", Toast.LENGTH_SHORT).show();
			}
		} else {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			if (activity.updateService != null && activity.updateService.getVersionInfo() != null
					&& 2 == activity.updateService.getVersionInfo().type) {
				activity.finish();
			}
		}
	}
}
