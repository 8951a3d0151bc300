/*
 * Hands each class-group status change to the UI thread as a NewDotUpdateTask carrying the flag,
 * so the view update happens there.
 */
package com.cyvorio.rc.modules.classgroup;

import com.solsabex.framework.utils.UiThreadHandler;

class NewDotListener implements VisibilityListener {
    final MainFragment owner;

    NewDotListener(MainFragment aFragment) {
        owner = aFragment;
    }

    @Override
    public void onChanged(boolean can) {
        UiThreadHandler.post(new NewDotUpdateTask(this, can));
    }
}
