/*
 * Sets the owner's progress text to the 1-based position, so index 0 of 5 questions shows "1/5".
 */
package com.cyvorio.rc.modules.blockade;

class UpdateProgressTextTask implements Runnable {
    final BlockadePlaySceneListener listener;
    final int currentIndex;
    final int totalCount;

    UpdateProgressTextTask(BlockadePlaySceneListener listener, int i, int pageCount) {
        this.listener = listener;
        this.currentIndex = i;
        this.totalCount = pageCount;
    }

    @Override
    public void run() {
        listener.owner.progressTxt.setText(currentIndex + 1 + "/" + totalCount);
    }
}
