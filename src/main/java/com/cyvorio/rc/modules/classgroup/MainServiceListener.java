/*
 * Config observer hook for MainFragment: on each update it queues showStudyReminder on the UI
 * thread through ServiceRefreshTask, then calls the presenter's refreshManual directly on the
 * calling thread.
 */
package com.cyvorio.rc.modules.classgroup;

import com.solsabex.framework.utils.UiThreadHandler;
import com.cyvorio.rc.base.bean.NoticeConfig;
import com.cyvorio.rc.base.update.VersionListener;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;

class MainServiceListener implements VersionListener {
    final MainFragment owner;

    MainServiceListener(MainFragment aFragment) {
        owner = aFragment;
    }

    @Override
    public void onUpdate(NoticeConfig noticeConfig) {
        UiThreadHandler.post(new ServiceRefreshTask(this));
        ((InvitePresenter) owner.getPresenter()).refreshManual();
    }
}
