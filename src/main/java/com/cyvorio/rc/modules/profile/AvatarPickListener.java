package com.cyvorio.rc.modules.profile;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

/**
 * Avatar source chosen in the "更换头像" list: item 0 takes a photo into the owner's avatarFile
 * (result 160), item 1 picks an image from the album (result 161). Both results go on to the crop.
 */
class AvatarPickListener implements AdapterView.OnItemClickListener {
	final ProfileEditFragment owner;

	AvatarPickListener(ProfileEditFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			if (position == 0) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The camera writes into owner.avatarFile, so that file must be set before the
				// list is shown.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(owner.avatarFile));
				owner.startActivityForResult(intent, 160);
			} else if (position == 1) {
				Intent intent = new Intent(Intent.ACTION_PICK);
				intent.setType("image/*");
				owner.startActivityForResult(intent, 161);
			}
		} catch (ActivityNotFoundException e) {
		}
		// Runs even when no app handles the intent, so the choice dialog always closes.
		if (owner.choiceDialog != null && owner.choiceDialog.isShowing()) {
			owner.choiceDialog.dismiss();
		}
	}
}
