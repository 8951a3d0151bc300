/*
 * Builds and shows one non-cancelable dialog per teacher notice on the UI thread. The dialog has
 * the notice message, a single button, and the teacher's photo loaded into its icon view. The
 * parent handler gives access to the activity. TeacherDialogListener reads the parent and the
 * teacher back from this task to confirm the notice.
 */
package com.cyvorio.rc;

import android.app.Dialog;
import android.widget.ImageView;

import com.cyvorio.base.image.ImageDisplayer;
import com.cyvorio.base.image.ImageFetcher;
import com.cyvorio.rc.base.bean.UserInfoNotice;
import com.cyvorio.rc.modules.dialog.DialogFactory;
import com.knwbox.rc.stuent.pk.R;

class TeacherDialogTask implements Runnable {
	final ConfigResponseHandler parent;

	final String message;

	final UserInfoNotice teacher;

	TeacherDialogTask(ConfigResponseHandler handler, String message, UserInfoNotice teacher) {
		parent = handler;
		this.message = message;
		this.teacher = teacher;
	}

	@Override
	public void run() {
		Dialog dialog = DialogFactory.showIconMessageDialog(parent.activity, null,
				R.drawable.default_teacher_headphoto, "知道啦", null, message, new TeacherDialogListener(this));
		// The icon view is looked up after creation so the remote photo can replace the default
		// image passed above.
		ImageView iconHolder = (ImageView) dialog.findViewById(R.id.dialog_common_icon);
		// The default head photo is also given to the loader as its fallback image.
		ImageFetcher.getInstance().loadImage(teacher.headPhoto, iconHolder, R.drawable.default_teacher_headphoto,
                new ImageDisplayer());
		dialog.getWindow().getDecorView().setOnTouchListener(null);
		// With Back cancellation disabled, the user must press the button, which also confirms the
		// notice.
		dialog.setCancelable(false);
		dialog.show();
	}
}
