/*
 * Dismisses the owner's popup if it is still showing; ShowExitTipTask schedules this 3 seconds
 * after it shows the tip.
 */
package com.cyvorio.rc.modules.blockade;

class DismissExitTipTask implements Runnable {
    final ShowExitTipTask showTask;

    DismissExitTipTask(ShowExitTipTask showExitTipTask) {
        showTask = showExitTipTask;
    }

    @Override
    public void run() {
        if (showTask.owner.popupWindow != null && showTask.owner.popupWindow.isShowing()) {
            showTask.owner.popupWindow.dismiss();
        }
    }
}
