/*
 * Caches the child views of one PkAdapter row, looked up once when the row is inflated.
 */
package com.cyvorio.rc.modules.blockade.a;

import android.widget.ImageView;
import android.widget.TextView;

class PkViewHolder {
	public TextView index;
	public ImageView avatar;
	public TextView userName;
	public TextView school;
	public ImageView levelIcon;
	public TextView levelText;
	public TextView pkButton;

	final PkAdapter adapter;
	PkViewHolder(PkAdapter adapter) {
		this.adapter = adapter;
	}
}
