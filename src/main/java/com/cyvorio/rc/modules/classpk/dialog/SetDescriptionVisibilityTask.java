/*
 * Runnable that shows or hides the promoteNameText of PromoteDialog when run, according to the
 * flag fixed at construction. Hiding uses GONE, so the view also gives up its layout space.
 */
package com.cyvorio.rc.modules.classpk.dialog;

import android.view.View;

class SetDescriptionVisibilityTask implements Runnable {
    final PromoteDialog dialog;
    final boolean visible;

    SetDescriptionVisibilityTask(PromoteDialog dialog, boolean visible) {
        this.dialog = dialog;
        this.visible = visible;
    }

    @Override
    public void run() {
        if (visible) {
            dialog.promoteNameText.setVisibility(View.VISIBLE);
        } else {
            dialog.promoteNameText.setVisibility(View.GONE);
        }
    }
}
