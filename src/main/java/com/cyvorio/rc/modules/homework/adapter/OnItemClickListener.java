/*
 * Callback that receives the HomeworkInfo of a clicked row button.
 */
package com.cyvorio.rc.modules.homework.adapter;

import com.cyvorio.rc.base.bean.HomeworkInfo;

public interface OnItemClickListener {
	
	public void onItemClick(HomeworkInfo item);
}
