/*
 * Dismiss listener for the class popup from ClassGroupFragment.showClassPopup; it takes no action
 * on dismissal.
 */
package com.cyvorio.rc.modules.classgroup;

import android.widget.PopupWindow;

class ClassPopupDismissListener implements PopupWindow.OnDismissListener {

	@Override
	public void onDismiss() {

	}

	ClassPopupDismissListener(ClassGroupFragment classgroupfragment) {
        fragment = classgroupfragment;
    }
	
	final ClassGroupFragment fragment;
}
