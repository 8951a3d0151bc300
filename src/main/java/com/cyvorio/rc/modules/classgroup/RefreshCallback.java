/*
 * When a result notice sheet is dismissed, confirms that notice by id through MainFragment's
 * config service and then shows the guide.
 */
package com.cyvorio.rc.modules.classgroup;

import com.solsabex.framework.app.actionsheet.ActionSheet;
import com.solsabex.framework.app.actionsheet.PanelListener;
import com.cyvorio.rc.base.bean.PkResultNotice;

class RefreshCallback implements PanelListener {

    final MainFragment fragment;

    final PkResultNotice homework;

    RefreshCallback(MainFragment fragment, PkResultNotice homework) {
        this.fragment = fragment;
        this.homework = homework;
    }

    @Override
    public void onDismiss(ActionSheet sheet) {
        // Confirmation runs first, so the notice is already confirmed before showGuide starts.
        fragment.configService.confirmNotice(homework.noticeId);
        fragment.showGuide();
    }
}
