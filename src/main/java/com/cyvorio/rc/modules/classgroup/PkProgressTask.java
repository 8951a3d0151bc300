/*
 * Runnable that applies one progress/max pair to the fragment's power text and power bar.
 */
package com.cyvorio.rc.modules.classgroup;

import com.cyvorio.rc.modules.dialog.SessionUtils;

class PkProgressTask implements Runnable {

    final PkProgressListener listener;
    final int progress;
    final int max;

    PkProgressTask(PkProgressListener l, int p, int m) {
        listener = l;
        progress = p;
        max = m;
    }

    @Override
    public void run() {
        SessionUtils.setScoreText(listener.fragment.powerText, progress, max);
        // Max is set before progress because ProgressBar clamps progress to the current max. With
        // an old max of 100, setting 150 first would show 100.
        listener.fragment.powerBar.setMax(max);
        listener.fragment.powerBar.setProgress(progress);
    }

}
