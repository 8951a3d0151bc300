/*
 * Shows the question position on the UI thread, counting from one, so index 0 of 10 reads "1/10".
 */
package com.cyvorio.rc.modules.blockade;

class ProgressTextUpdater implements Runnable {
	
	final GameSceneListener owner;

	final int index;
	final int total;

	ProgressTextUpdater(GameSceneListener b, int index, int total) {
		owner = b;
		this.index = index;
		this.total = total;
	}

	@Override
	public void run() {
		owner.owner.progressText.setText((index + 1) + "/" + total);
	}
}
