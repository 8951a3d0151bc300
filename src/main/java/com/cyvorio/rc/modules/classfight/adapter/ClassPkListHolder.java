/*
 * Holds the child views of one match row so ClassPkListAdapter can rebind recycled rows. That
 * adapter sets the panel, status icon and both side badges on every bind.
 */
package com.cyvorio.rc.modules.classfight.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ClassPkListHolder {

	final ClassPkListAdapter adapter;

	public View panelView;

	public TextView timeText;

	public ImageView statusIcon;

	public ImageView myStatusIcon;

	public ImageView otherStatusIcon;

	public TextView pkText;

	public ImageView myHeadImage;

	public ImageView otherHeadImage;

	public TextView myClassNameText;

	public TextView mySchoolNameText;

	public TextView otherClassNameText;

	public TextView otherSchoolNameText;

	ClassPkListHolder(ClassPkListAdapter adapter) {
		this.adapter = adapter;
	}
}
