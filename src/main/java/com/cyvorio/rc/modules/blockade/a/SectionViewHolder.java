/*
 * Caches the state icon, progress and title views of one SectionAdapter row.
 */
package com.cyvorio.rc.modules.blockade.a;

import android.widget.ImageView;
import android.widget.TextView;

class SectionViewHolder {
	public ImageView stateImage;
	public TextView progress;
	public TextView title;

	final SectionAdapter adapter;
	SectionViewHolder(SectionAdapter adapter) {
		this.adapter = adapter;
	}
}
