package com.cyvorio.rc.modules.classgroup;

import com.solsabex.framework.app.actionsheet.ActionSheet;
import com.solsabex.framework.app.actionsheet.PanelListener;
import com.cyvorio.rc.base.bean.ClassNotice;

/**
 * Marks a class notice read when its panel closes, then shows the next notice.
 */
class ClassLoadCallback implements PanelListener {
    final ClassGroupFragment owner;
    final ClassNotice notice;

    ClassLoadCallback(ClassGroupFragment aFragment, ClassNotice aNotice) {
        owner = aFragment;
        notice = aNotice;
    }

    @Override
    public void onCallback(ActionSheet aSheet) {
        owner.serviceConfig.markNoticeRead(notice.noticeId);
        owner.showNotice();
    }
}
