/*
 * Caches a mission row's child views: the unfinished panel with its name and button, and the done
 * panel with medal, stats and action buttons, one panel shown at a time.
 */
package com.cyvorio.rc.modules.blockade.a;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class MissionViewHolder {

	public TextView unfinishName;
	public View unfinishView;
	public TextView unfinishBtn;

	public View doneView;
	public ImageView doneMedal;
	public TextView rightRate;
	public TextView spendTime;
	public TextView currentRank;
	public View donePkBtn;
	public View doneWinBtn;

	final MissionAdapter adapter;

	MissionViewHolder(MissionAdapter adapter) {
        this.adapter = adapter;
	}
}
