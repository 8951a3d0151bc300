/*
 * Plain holder of one gathered-type homework row's views; the public view fields stay null until
 * the code that inflates the row assigns them, and only the adapter reference is fixed at
 * construction.
 */
package com.cyvorio.rc.modules.homework.adapter;

import android.view.View;
import android.widget.TextView;

/**
 * 归集型作业Item的View缓存
 */
public class GatherItemHolder {

	final HomeworkListAdapter adapter;

	public GatherItemHolder(HomeworkListAdapter adapter) {
		this.adapter = adapter;
	}

	public View monthPanel;
	public View newView;
	public TextView monthText;
	public TextView dayTimeText;
	public TextView nameText;
	public TextView classNameText;
	public TextView firstText;
	public TextView secondText;
}
