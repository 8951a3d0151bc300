/*
 * Keeps references to the child views of one row for ClassPkDetailAdapter, so a recycled row can
 * be rebound without looking its views up again.
 */
package com.cyvorio.rc.modules.classfight.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ClassPkItemHolder {

	final ClassPkDetailAdapter adapter;

	public TextView timeText;

	public ImageView statusIcon;

	public ImageView pkIcon;

	public TextView pkText;

	public ImageView myHeadImage;

	public ImageView otherHeadImage;

	public TextView myClassNameText;

	public ImageView mySchoolNameText;

	public TextView otherClassNameText;

	public ImageView otherSchoolNameText;

	ClassPkItemHolder(ClassPkDetailAdapter adapter) {
		this.adapter = adapter;
	}
}
