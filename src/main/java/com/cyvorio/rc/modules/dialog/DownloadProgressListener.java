/*
 * Turns download progress fractions into whole percents and forwards each new value to the task's
 * publishProgress. Completion and failure are ignored here.
 */
package com.cyvorio.rc.modules.dialog;

import com.solsabex.framework.net.download.DownloadListener;

class DownloadProgressListener implements DownloadListener {

    final ApkDownloadTask task;

    private int lastPercent;

    DownloadProgressListener(ApkDownloadTask task) {
        this.task = task;
        lastPercent = 0;
    }

    @Override
    public void onProgress(float progress) {
        // The cast truncates: 0.257 becomes 25, so several callbacks within one percent publish
        // once. lastPercent starts at 0, so progress below 1% publishes nothing.
        int percent = (int) (progress * 100);
        if (percent != lastPercent) {
            lastPercent = percent;
            task.publishProgress(lastPercent);
        }
    }

    @Override
    public void onFileComplete(String path) {

    }

    @Override
    public void onFailed() {

    }
}
