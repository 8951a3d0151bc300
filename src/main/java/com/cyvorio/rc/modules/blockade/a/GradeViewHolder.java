/*
 * Caches the child views of one grade row so GradeAdapter can rebind a recycled row without
 * looking them up again.
 */
package com.cyvorio.rc.modules.blockade.a;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class GradeViewHolder {

	public TextView gradeText;
	public TextView levelInfo;
	public TextView stateInfo;
	public ImageView stateIcon;
	public View topLine;
	public View bottomLine;
	public View container;

	final GradeAdapter adapter;

	GradeViewHolder(GradeAdapter adapter) {
		this.adapter = adapter;
	}
}
