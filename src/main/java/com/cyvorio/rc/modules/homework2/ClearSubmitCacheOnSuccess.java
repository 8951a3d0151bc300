/*
 * Runnable posted to the fragment's background handler once a submission returns data. It deletes
 * the stored submitHomework record for this homework id and skips a null cache.
 */
package com.cyvorio.rc.modules.homework2;

class ClearSubmitCacheOnSuccess implements Runnable {
    final PlayHomeworkFragment fragment;

    ClearSubmitCacheOnSuccess(PlayHomeworkFragment playHomeworkFragment) {
        fragment = playHomeworkFragment;
    }

    @Override
    public void run() {
        if (fragment.homeworkCache != null)
            fragment.homeworkCache.deleteRecord("submitHomework", fragment.homeworkId);
    }
}
