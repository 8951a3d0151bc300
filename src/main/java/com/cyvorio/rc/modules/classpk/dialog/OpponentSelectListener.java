/*
 * Callback that SearchOppositeDialog invokes with the opponent's ClassInfo, after dismissing
 * itself, once an attack request succeeds.
 */
package com.cyvorio.rc.modules.classpk.dialog;

import com.cyvorio.rc.base.bean.ClassInfo;

public interface OpponentSelectListener {
	public void onOpponentSelected(ClassInfo classInfo);
}
