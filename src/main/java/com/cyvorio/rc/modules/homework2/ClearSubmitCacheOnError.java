/*
 * Runnable posted to the fragment's background handler after certain submit errors. It deletes the
 * stored submitHomework record for this homework id and does nothing when the cache is null.
 */
package com.cyvorio.rc.modules.homework2;

class ClearSubmitCacheOnError implements Runnable {
    final PlayHomeworkFragment fragment;

    ClearSubmitCacheOnError(PlayHomeworkFragment playHomeworkFragment) {
        fragment = playHomeworkFragment;
    }

    @Override
    public void run() {
        if (fragment.homeworkCache != null)
            fragment.homeworkCache.deleteRecord("submitHomework", fragment.homeworkId);
    }
}
