/*
 * Handles a two-button dialog for the main activity. Button index 0 opens a fixed web address in a
 * viewer. Any other index dismisses the dialog and finishes the activity.
 */
package com.cyvorio.rc;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.cyvorio.rc.modules.dialog.DialogButtonCallback;

class ExitOrOpenSiteListener implements DialogButtonCallback {
	final MainActivity activity;

	ExitOrOpenSiteListener(MainActivity _activity) {
		this.activity = _activity;
	}

	@Override
	public void onButtonClick(Dialog dialog, int buttonIndex) {
		if (buttonIndex == 0) {
			Uri uri = Uri.parse("http://app.example/ss/");
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			// The dialog stays open and the activity keeps running after the viewer starts.
			activity.startActivity(intent);
		} else {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			activity.finish();
		}
	}
}
