/*
 * Holds the cached child views of one LoserAdapter row, filled once when the row is inflated.
 */
package com.cyvorio.rc.modules.blockade.a;

import android.widget.ImageView;
import android.widget.TextView;

class LoserViewHolder {
	public ImageView avatar;
	public TextView userName;
	public TextView levelText;
	public ImageView levelIcon;

	final LoserAdapter adapter;

	LoserViewHolder(LoserAdapter adapter) {
		this.adapter = adapter;
	}
}
