/*
 * Caches the child views of one ranking row so RankStudentListAdapter can rebind a recycled row
 * without new findViewById calls.
 */
package com.cyvorio.rc.modules.classfight.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RankStudentHolder {

	final RankStudentListAdapter adapter;

	ImageView headImage;

	TextView nameText;

	TextView levelText;

	ImageView levelIcon;

	ImageView leaderImage;

	TextView integralText;

	TextView fengText;

	RankStudentHolder(RankStudentListAdapter adapter) {
		this.adapter = adapter;
	}
}
