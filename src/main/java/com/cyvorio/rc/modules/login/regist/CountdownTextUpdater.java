/*
 * Posted to the UI thread by RegisterCountdownListener on each tick, and writes one
 * remaining-seconds value into the fragment's timer text view.
 */
package com.cyvorio.rc.modules.login.regist;

class CountdownTextUpdater implements Runnable {
    final int seconds;

    final RegisterCountdownListener owner;

    CountdownTextUpdater(RegisterCountdownListener owner, int seconds) {
        this.owner = owner;
        this.seconds = seconds;
    }

    @Override
    public void run() {
        owner.fragment.timerText.setText(seconds + "");
    }

}
