/*
 * Receives homework list results for MainFragment and posts a BadgeUpdateTask to the UI thread,
 * where the homework tab dot is updated.
 */
package com.cyvorio.rc.modules.classgroup;

import com.solsabex.framework.utils.UiThreadHandler;
import com.cyvorio.rc.base.bean.HomeworkListResult;

class TabBadgeListener implements DataResultListener {
    final MainFragment owner;

    TabBadgeListener(MainFragment aFragment) {
        owner = aFragment;
    }

    @Override
    public void onDataLoaded(HomeworkListResult update) {
        UiThreadHandler.post(new BadgeUpdateTask(this, update));
    }
}
