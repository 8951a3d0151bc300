package com.cyvorio.rc.modules.blockade;

import com.cyvorio.rc.base.bean.ExamDetail;
import com.cyvorio.rc.modules.dialog.ActionBroadcaster;

/**
 * Handles the outcome of a finished round; both success and cancel end by calling finish() on the
 * fragment.
 */
class BattleResultListener implements ResultListener {

	final ThroughOrPkFragment owner;

	BattleResultListener(ThroughOrPkFragment f) {
		owner = f;
	}

	@Override
	public void onSuccess(Object result) {
		// The result object must be an ExamDetail, otherwise the cast throws.
		handleResult((ExamDetail) result);
	}

	@Override
	public void onCancel() {
		owner.flagUnused = false;
		owner.finish();
	}

	/**
	 * 处理结果
	 */
	public void handleResult(ExamDetail result) {
		// Set true only on success; onCancel resets it to false.
		owner.flagUnused = true;
		owner.integralService.getAnswerDispatcher().notifyAnswerChanged(
				result.userIntegral, result.gradeId, result.gradeName);
		
		// With no homework the broadcast is sent with an empty id rather than skipped.
		String hid = owner.homework != null ? owner.homework.homeworkId : "";
		ActionBroadcaster.sendHomeworkChanged(hid, "done",
				result.rightRate);
		owner.finish();
	}
}
