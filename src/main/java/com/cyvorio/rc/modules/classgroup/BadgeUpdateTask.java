/*
 * Runnable that TabBadgeListener posts to the UI thread to show or hide the homework tab's
 * new-item dot.
 */
package com.cyvorio.rc.modules.classgroup;

import android.view.View;

import com.cyvorio.rc.base.bean.HomeworkListResult;

class BadgeUpdateTask implements Runnable {
    final TabBadgeListener listener;
    final HomeworkListResult result;

    BadgeUpdateTask(TabBadgeListener aListener, HomeworkListResult aResult) {
        listener = aListener;
        result = aResult;
    }

    @Override
    public void run() {
        // A null result counts as zero pending items, so the dot is hidden.
        if ((result != null) && (result.toDoNum > 0)) {
            listener.owner.homeworkNewDot.setVisibility(View.VISIBLE);
        } else {
            listener.owner.homeworkNewDot.setVisibility(View.GONE);
        }
    }
}
