/*
 * Caches the views of one partner list row so ClassPartnerListAdapter can rebind a recycled row
 * without repeating findViewById lookups.
 */
package com.cyvorio.rc.modules.classfight.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ClassPartnerHolder {

	final ClassPartnerListAdapter adapter;

	View selectedIcon;

	ImageView headImage;

	TextView nameText;

	TextView levelText;

	ImageView levelIcon;

	View leaderIcon;

	ClassPartnerHolder(ClassPartnerListAdapter adapter) {
		this.adapter = adapter;
	}
}
