/*
 * Maps a power value onto MainFragment's profile dot: above 0 shows it and 0 or below sets it
 * GONE, so 3 shows it and 0 hides it.
 */
package com.cyvorio.rc.modules.classgroup;

import android.view.View;

class VisibilityRunnable implements Runnable {

    final ProgressVisibilityListener owner;

    /**
     * Holds the power value, not a View visibility constant; run() turns it into one.
     */
    final int visibility;
    VisibilityRunnable(ProgressVisibilityListener owner, int visibility) {
        this.owner = owner;
        this.visibility = visibility;
    }

    @Override
    public void run() {
        owner.fragment.profileNewDot.setVisibility(this.visibility > 0 ? View.VISIBLE : View.GONE);
    }
}
