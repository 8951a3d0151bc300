package com.cyvorio.rc.modules.blockade;

import com.cyvorio.rc.modules.mistake.WrongResultCallback;

/**
 * Receives the nickname dialog's buttons and forwards them to the owning callback's fragment.
 */
class NicknameListener implements WrongResultCallback {

	final PkResultCallback owner;

	NicknameListener(PkResultCallback b) {
		owner = b;
	}

	@Override
	public void onClearClick(String nickName) {
		// The entered nickname is stored in homeworkId before the reload, so the request issued by
		// loadDefaultData(1, ...) sees it.
		owner.fragment.homework.homeworkId = nickName;
		owner.fragment.loadDefaultData(1, new Object[0]);
	}

	@Override
	public void onOkClick() {
		owner.fragment.finish();
	}

}
