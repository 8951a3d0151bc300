/*
 * Caches the child views of one ranking row so RankListAdapter can rebind a recycled row without
 * looking them up again.
 */
package com.cyvorio.rc.modules.homework.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class RankItemHolder {
	
	final RankListAdapter adapter;
	
	
	
	RankItemHolder(RankListAdapter adapter) {
		this.adapter = adapter;
	}
	
	public TextView indexText;
	public ImageView userIcon;
	public TextView userName;
	public TextView level;
	public ImageView levelIcon;
	public TextView rightRate;
	public TextView timeCost;
	/**
	 * Held as a plain View because only its visibility changes.
	 */
	public View unsubmit;

}
