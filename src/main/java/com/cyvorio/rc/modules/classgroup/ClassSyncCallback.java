package com.cyvorio.rc.modules.classgroup;

import com.solsabex.framework.app.actionsheet.ActionSheet;
import com.solsabex.framework.app.actionsheet.PanelListener;
import com.cyvorio.rc.base.bean.ClassMessage;

/**
 * Marks a class message read when its panel closes, without showing a next notice.
 */
class ClassSyncCallback implements PanelListener {
    final ClassGroupFragment owner;
    final ClassMessage notice;

    ClassSyncCallback(ClassGroupFragment aFragment, ClassMessage aNotice) {
        owner = aFragment;
        notice = aNotice;
    }

    @Override
    public void onCallback(ActionSheet aSheet) {
        owner.serviceConfig.markNoticeRead(notice.noticeId);
    }
}
