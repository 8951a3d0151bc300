/*
 * Toggles a tapped student in or out of the fragment's team and keeps three things in step: the
 * selectedStudents list, each student's pending flag and the strip of chosen avatars. The team is
 * capped at App.retryLimit.
 */
package com.cyvorio.rc.modules.classfight;

import android.view.View;
import android.widget.AdapterView;

import com.solsabex.framework.utils.ToastUtils;
import com.cyvorio.rc.App;
import com.cyvorio.rc.base.bean.PkPlayer;

final class PartnerItemClickListener implements AdapterView.OnItemClickListener {
	final SelectPartnerFragment fragment;

	PartnerItemClickListener(SelectPartnerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		boolean newSelected = true;
		PkPlayer student = (PkPlayer) parent.getItemAtPosition(position);
		if (!student.available) {
			ToastUtils.showToast(fragment.getActivity(), student.userName + "在其它班参展中");
		} else {
			// Below the cap a tap toggles freely. At the cap only deselecting works, so a tap on
			// an unselected student changes nothing here.
			if (fragment.selectedStudents.size() < App.retryLimit) {
				if (student.pending) {
					fragment.selectedStudents.remove(student);
				} else {
					fragment.selectedStudents.add(student);
				}
				student.pending = student.pending ? false : newSelected;
				fragment.refreshBottomButton();
			} else if (fragment.selectedStudents.size() == App.retryLimit) {
				if (student.pending == true) {
					fragment.selectedStudents.remove(student);
					student.pending = student.pending ? false : newSelected;
					fragment.refreshBottomButton();
				}
			}
			// A newly selected student gets a chip. Otherwise removeSelectedStudent drops the chip
			// tagged with this studentId, and does nothing when no such chip exists.
			if (student.pending == true) {
				fragment.addSelectedStudent(student);
			} else {
				fragment.removeSelectedStudent(student);
			}
		}
	}
}
