/*
 * Runs after the exit hint delay: it resets the timer panel background and closes the hint popup,
 * if it is still showing, through the owning ExitHintTask's host fragment.
 */
package com.cyvorio.rc.modules.homework2;

class ExitHintDismissTask implements Runnable {
    final ExitHintTask hintTask;

    ExitHintDismissTask(ExitHintTask hintTask) {
        this.hintTask = hintTask;
    }

    @Override
    public void run() {
        hintTask.host.timerPanel.setBackgroundResource(0);
        if (hintTask.host.exitHintPopup != null && hintTask.host.exitHintPopup.isShowing()) {
            hintTask.host.exitHintPopup.dismiss();
            hintTask.host.timerPanel.setBackgroundResource(0);
        }
    }
}
