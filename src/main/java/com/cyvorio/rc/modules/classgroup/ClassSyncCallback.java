/*
 * Dismiss callback for a ClassPkNotice sheet: closing the sheet only confirms the notice by id
 * through serviceConfig, and unlike ClassLoadCallback it shows nothing further.
 */
package com.cyvorio.rc.modules.classgroup;

import com.solsabex.framework.app.actionsheet.ActionSheet;
import com.solsabex.framework.app.actionsheet.PanelListener;
import com.cyvorio.rc.base.bean.ClassPkNotice;

class ClassSyncCallback implements PanelListener {
    final ClassGroupFragment owner;
    final ClassPkNotice notice;

    ClassSyncCallback(ClassGroupFragment aFragment, ClassPkNotice aNotice) {
        owner = aFragment;
        notice = aNotice;
    }

    @Override
    public void onDismiss(ActionSheet aSheet) {
        owner.serviceConfig.confirmNotice(notice.noticeId);
    }
}
