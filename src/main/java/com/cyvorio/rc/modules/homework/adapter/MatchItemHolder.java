/*
 * Adds to the normal-row holder the time-limit and status labels that match rows need.
 */
package com.cyvorio.rc.modules.homework.adapter;

import android.widget.TextView;

public class MatchItemHolder extends NormalItemHolder {
	
	final HomeworkListAdapter adapter;
	
	public MatchItemHolder(HomeworkListAdapter adapter) {
		super(adapter);
		this.adapter = adapter;
	}
	
	public TextView totalTime;
	public TextView unsubmit;

}
