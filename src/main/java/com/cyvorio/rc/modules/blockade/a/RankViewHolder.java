/*
 * Caches the child views of one leaderboard row, including the crown image and the score hint that
 * the adapter recolours by rank.
 */
package com.cyvorio.rc.modules.blockade.a;

import android.widget.ImageView;
import android.widget.TextView;

class RankViewHolder {
	public TextView index;
	public ImageView avatar;
	public ImageView tiara;
	public TextView userName;
	public TextView school;
	public TextView score;
	public ImageView levelIcon;
	public TextView scoreHint;
	public TextView levelText;

	final RankAdapter adapter;

	RankViewHolder(RankAdapter adapter) {
		this.adapter = adapter;
	}
}
