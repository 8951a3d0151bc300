/*
 * Turns a tap in the gender list into a type 3 profile update and closes the picker dialog.
 */
package com.cyvorio.rc.modules.profile;

import android.view.View;
import android.widget.AdapterView;

class GenderItemClickListener implements AdapterView.OnItemClickListener {
	final ProfileEditFragment owner;

	GenderItemClickListener(ProfileEditFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0, the first item ("男生"), sends "2" and position 1 sends "1", matching
		// updateGenderText; any other position sends nothing but still closes the dialog.
		if (position == 0) {
			owner.loadData(3, 2, "2");
		} else if (position == 1) {
			owner.loadData(3, 2, "1");
		}
		if (owner.choiceDialog.isShowing()) {
			owner.choiceDialog.dismiss();
		}
	}
}
