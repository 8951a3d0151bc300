/*
 * Caches the three child views of one answer row so ExerciseItemAdapter can rebind a recycled row
 * without repeated lookups.
 */
package com.cyvorio.rc.modules.homework.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 作业中每次答题的Item展示Holder
 */
class ExerciseItemHolder {
	
	final ExerciseItemAdapter adapter;
	ExerciseItemHolder(ExerciseItemAdapter adapter) {
		this.adapter = adapter;
	}
	
	public TextView indexText;
	public ImageView bgImage;
	public ImageView hintImage;
}
