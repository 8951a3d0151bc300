/*
 * Stores the total time spent on the question record and saves it. The total is elapsedTime plus
 * the time since questionStartTime. Nothing happens when there is no record.
 */
package com.cyvorio.rc.modules.blockade;

class SaveQuestionRecordTask implements Runnable {

	final BlockadeBaseFragment owner;

	SaveQuestionRecordTask(BlockadeBaseFragment b) {
		owner = b;
	}

	@Override
	public void run() {
		long span = System.currentTimeMillis() - owner.questionStartTime;
		if (owner.questionRecord != null) {
			// 耗时时长总计
			owner.questionRecord.costTime = (int) (span + owner.elapsedTime);
			owner.questionRecord.save();
		}
	}
}
