/*
 * Passes a click on a homework row's button to the adapter's OnItemClickListener, along with the
 * HomeworkInfo captured when the row was bound.
 */
package com.cyvorio.rc.modules.homework.adapter;

import android.view.View;

import com.cyvorio.rc.base.bean.HomeworkInfo;

class HomeworkItemClickListener implements View.OnClickListener {
	
	final HomeworkListAdapter adapter;
	final HomeworkInfo item;
	
	HomeworkItemClickListener(HomeworkListAdapter adapter, HomeworkInfo item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// Read at click time, and the click is ignored while none is set.
		if (adapter.listener != null)
			adapter.listener.onItemClick(item);
	}
	

}
