/*
 * Handles taps on the partner screen's bottom button, which SelectPartnerFragment enables only
 * when the team is full. In mode 11 it sends the fight request. Otherwise it opens the opponent
 * search dialog with the own class and the chosen students.
 */
package com.cyvorio.rc.modules.classfight;

import android.view.View;

import com.cyvorio.rc.modules.classpk.dialog.BlockDialog;
import com.cyvorio.rc.modules.classpk.dialog.SearchOppositeDialog;
import com.cyvorio.rc.modules.dialog.AnalyticsHelper;

final class BottomButtonClickListener implements View.OnClickListener {
	final SelectPartnerFragment fragment;

	BottomButtonClickListener(SelectPartnerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		if (fragment.positiveOrNegative == 11) {
			AnalyticsHelper.trackEvent("b_class_fight_list_begin");
			// Action 3 runs the fight request in onProcess. The button is then disabled, so
			// further taps cannot send another request.
			fragment.loadData(3, 0);
			view.setEnabled(false);
		} else {
			AnalyticsHelper.trackEvent("b_class_fight_launch_search");
			SearchOppositeDialog searchDialog = (SearchOppositeDialog) BlockDialog
					.create(fragment.getActivity(), SearchOppositeDialog.class, 10);
			searchDialog.setMatchData(fragment.myClassInfo);
			searchDialog.setOpponentList(fragment.selectedStudents);
			searchDialog.setSelectListener(new PartnerSelectCallback(this));
			searchDialog.show();
		}
	}
}
