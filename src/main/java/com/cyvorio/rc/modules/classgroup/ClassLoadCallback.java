/*
 * Dismiss callback for a sheet showing an OpenClassNotice: when the sheet closes, it confirms that
 * notice by id through the fragment's serviceConfig, then calls the fragment's showNotice.
 */
package com.cyvorio.rc.modules.classgroup;

import com.solsabex.framework.app.actionsheet.ActionSheet;
import com.solsabex.framework.app.actionsheet.PanelListener;
import com.cyvorio.rc.base.bean.OpenClassNotice;

class ClassLoadCallback implements PanelListener {
    final ClassGroupFragment owner;
    final OpenClassNotice notice;

    ClassLoadCallback(ClassGroupFragment aFragment, OpenClassNotice aNotice) {
        owner = aFragment;
        notice = aNotice;
    }

    @Override
    public void onDismiss(ActionSheet aSheet) {
        owner.serviceConfig.confirmNotice(notice.noticeId);
        owner.showNotice();
    }
}
