/*
 * Removes a chosen student when their avatar chip is tapped, by passing the student bound at
 * creation to the fragment's removeSelectedStudent.
 */
package com.cyvorio.rc.modules.classfight;

import android.view.View;

import com.cyvorio.rc.base.bean.PkPlayer;

final class SelectedStudentClickListener implements View.OnClickListener {
	final SelectPartnerFragment fragment;
	final PkPlayer student;

	SelectedStudentClickListener(SelectPartnerFragment fragment, PkPlayer student) {
		this.fragment = fragment;
		this.student = student;
	}

	@Override
	public void onClick(View view) {
		fragment.removeSelectedStudent(student);
	}
}
