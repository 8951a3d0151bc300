/*
 * Lets the result screen report either a picked opponent or a plain exit to its owner.
 */
package com.cyvorio.rc.modules.blockade;

import com.cyvorio.rc.base.bean.RankItem;

public interface ResultActionListener {

	/**
	 * 选择参加来进行PK
	 */
	public void onOpponentChosen(RankItem rankItem);

	/**
	 * 退出操作
	 */
	public void onDismiss();
}
