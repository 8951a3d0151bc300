/*
 * Closes the first-launch popup on tap, sets the is_first_lanuch preference flag to false, and
 * then asks the fragment's serviceConfig to check for notices.
 */
package com.cyvorio.rc.modules.classgroup;

import android.view.View;
import android.widget.PopupWindow;

import com.solsabex.framework.utils.PreferenceHelper;

class FirstLaunchClickListener implements View.OnClickListener{
	FirstLaunchClickListener(BlockadeFragment blockadeFragment, PopupWindow popupWindow) {
        fragment = blockadeFragment;
        this.popupWindow = popupWindow;
    }

	@Override
	public void onClick(View v) {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		PreferenceHelper.putBoolean("is_first_lanuch", false);
		fragment.serviceConfig.checkNotice();
	}
	final BlockadeFragment fragment;
	final PopupWindow popupWindow;
}
