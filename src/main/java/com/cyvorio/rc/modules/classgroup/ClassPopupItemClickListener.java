/*
 * Applies a class picked from the class popup. It stores the class as selectedClass and saves its
 * id under the preference key that pickClass reads, so the choice survives reloads. It then
 * redraws the header, reloads the ranking and closes the popup.
 */
package com.cyvorio.rc.modules.classgroup;

import android.view.View;
import android.widget.AdapterView;

import com.solsabex.framework.utils.PreferenceHelper;
import com.cyvorio.rc.base.model.ClassInfo;

class ClassPopupItemClickListener implements AdapterView.OnItemClickListener {
	ClassPopupItemClickListener(ClassGroupFragment classgroupfragment) {
        fragment = classgroupfragment;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.selectedClass = (ClassInfo) parent.getItemAtPosition(position);
		
		PreferenceHelper.putString2("classgroup_selected_classId", fragment.selectedClass.classId);
		fragment.updateClassInfo(true);
		if (fragment.classPopup != null && fragment.classPopup.isShowing()) {
			fragment.classPopup.dismiss();
		}
	}

	final ClassGroupFragment fragment;
}
