/*
 * When a notice sheet is dismissed, confirms that notice by id through MainFragment's config
 * service. Then, if the class group fragment exists and the current index is 2, it reloads that
 * fragment's data.
 */
package com.cyvorio.rc.modules.classgroup;

import com.solsabex.framework.app.actionsheet.ActionSheet;
import com.solsabex.framework.app.actionsheet.PanelListener;
import com.cyvorio.rc.base.bean.PkClassNotice;

class CompleteCallback implements PanelListener {

    final MainFragment fragment;
    final PkClassNotice bean;

    CompleteCallback(MainFragment fragment, PkClassNotice bean) {
        this.fragment = fragment;
        this.bean = bean;
    }

    @Override
    public void onDismiss(ActionSheet sheet) {
        // Confirmation runs on every dismissal, before and regardless of the reload check.
        fragment.configService.confirmNotice(bean.noticeId);
        if (fragment.classGroupFragment != null && fragment.currentIndex == 2) {
            fragment.classGroupFragment.loadData(1, 2);
        }
    }
}
