/*
 * Button callback for a teacher-change dialog. Any button confirms the notice by id through the
 * activity's config service, then dismisses the dialog if it is showing.
 */
package com.cyvorio.rc;

import android.app.Dialog;

import com.cyvorio.rc.modules.dialog.DialogButtonCallback;

class TeacherDialogListener implements DialogButtonCallback {
	final TeacherDialogTask task;

	TeacherDialogListener(TeacherDialogTask task) {
		this.task = task;
	}

	@Override
	public void onButtonClick(Dialog dialog, int buttonIndex) {
		// Confirmation runs first, so it happens even when the dialog is null or already closed.
		task.parent.activity.configService.confirmNotice(task.teacher.noticeId);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
