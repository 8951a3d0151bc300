/*
 * Applies a month picked from the month popup. The popup was built from the same months list, so
 * position indexes it directly. The item's title goes into the ranking label, its desc becomes
 * selectedMonth, and loadData(2, 1) reloads the ranking.
 */
package com.cyvorio.rc.modules.classgroup;

import android.view.View;
import android.widget.AdapterView;

import com.cyvorio.rc.modules.dialog.CommonListItem;

import java.util.List;

class MonthItemClickListener implements AdapterView.OnItemClickListener {
	MonthItemClickListener(ClassGroupFragment classgroupfragment, List list) {
        fragment = classgroupfragment;
        months = list;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		fragment.monthPopup.dismiss();
		if (fragment.monthText != null) {
			fragment.monthText.setText("积分排名  " + ((CommonListItem) months.get(position)).title);
		}
		
		fragment.selectedMonth = ((CommonListItem) months.get(position)).desc;
		fragment.loadData(2, 1);
	}

	final ClassGroupFragment fragment;
	final List months;
}
