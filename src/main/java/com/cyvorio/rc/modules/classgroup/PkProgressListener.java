/*
 * Receives PK progress changes for the blockade page and hands them to a PkProgressTask posted
 * through UiThreadHandler, so the bar and text update on the UI thread whatever thread reports the
 * change.
 */
package com.cyvorio.rc.modules.classgroup;

import com.solsabex.framework.utils.UiThreadHandler;
import com.cyvorio.rc.modules.blockade.energy.ProgressListener;

/**
 * Blockade页面 pk值改变监听器
 */
class PkProgressListener implements ProgressListener {

    final BlockadeFragment fragment;

    PkProgressListener(BlockadeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(final int progress, final int max) {
        UiThreadHandler.post(new PkProgressTask(this, progress, max));
    }
}
