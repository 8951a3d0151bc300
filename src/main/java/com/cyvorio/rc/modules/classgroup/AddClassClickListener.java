/*
 * Handles taps on the add icon in the class group title bar. It instantiates JoinClassFragment
 * with the host fragment's activity, navigates the host to it, and then records the b_class_add
 * analytics event.
 */
package com.cyvorio.rc.modules.classgroup;

import android.support.v4.app.Fragment;
import android.view.View;

import com.cyvorio.rc.modules.dialog.AnalyticsHelper;
import com.cyvorio.rc.modules.profile.JoinClassFragment;

class AddClassClickListener implements View.OnClickListener {
	AddClassClickListener(ClassGroupFragment classgroupfragment) {
        fragment = classgroupfragment;
    }

	@Override
	public void onClick(View v) {
		JoinClassFragment dialogFragment = (JoinClassFragment) Fragment.instantiate(fragment
                .getActivity(), JoinClassFragment.class.getName());
        fragment .navigateTo(dialogFragment);
        AnalyticsHelper.trackEvent("b_class_add");
	}
	
	final ClassGroupFragment fragment;
}
