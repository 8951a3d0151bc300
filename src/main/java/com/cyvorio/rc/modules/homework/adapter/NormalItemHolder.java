/*
 * Plain holder of one normal homework row's views, used by the list adapter; the public view
 * fields are unset until the row's views are looked up and assigned, and only the adapter
 * reference is fixed at construction.
 */
package com.cyvorio.rc.modules.homework.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 普通型作业Item的View缓存
 */
public class NormalItemHolder {

	final HomeworkListAdapter adapter;

	public NormalItemHolder(HomeworkListAdapter adapter) {
		this.adapter = adapter;
	}

	public View doButton;
	public View rightPanel;
	public View monthPanel;
	public View newView;
	public View mainPanel;
	public View contentPanel;
	public View sectionPanel;
	public TextView dayText;
	public TextView sectionNameText;
	public TextView questionCountText;
	public TextView rightRateText;
	public TextView monthText;
	public TextView classNameText;
	public TextView typeText;
	public ImageView typeIcon;
}
