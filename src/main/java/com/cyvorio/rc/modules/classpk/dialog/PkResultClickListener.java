/*
 * Handles the result dialog. Close dismisses. The history entry dismisses, builds a ClassInfo for
 * the result's class, opens BlockHistoryFragment with it, and then logs an analytics event.
 */
package com.cyvorio.rc.modules.classpk.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.solsabex.framework.service.ServiceLocator;
import com.cyvorio.rc.base.model.ClassInfo;
import com.cyvorio.rc.base.database.tables.HomeClassDao;
import com.cyvorio.rc.modules.classfight.BlockHistoryFragment;
import com.cyvorio.rc.modules.dialog.AnalyticsHelper;
import com.knwbox.rc.stuent.pk.R;

class PkResultClickListener implements View.OnClickListener {

    final ClassPkResultDialog dialog;

    PkResultClickListener(ClassPkResultDialog d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_receive_close:
                dialog.dismiss();
                break;
            case R.id.show_classpk_history_list: {
                dialog.dismiss();
                Bundle args = new Bundle();
                HomeClassDao dao = (HomeClassDao) ServiceLocator.getInstance().get(HomeClassDao.class);
                // If the class row is found locally, it is reused with its openClassPk overwritten
                // by the result's value. Otherwise a minimal ClassInfo is created from just the
                // class id and that flag, so the fragment always receives a non-null class_info.
                ClassInfo classInfo = dao.findByClassId(dialog.result.classId);
                if (null != classInfo) {
                    classInfo.openClassPk = dialog.result.openClassPk;
                } else {
                    classInfo = new ClassInfo(dialog.result.classId,dialog.result.openClassPk);
                }
                args.putSerializable("class_info", classInfo);
                BlockHistoryFragment fragment = (BlockHistoryFragment) Fragment
                        .instantiate(dialog.getHostActivity(), BlockHistoryFragment.class.getName(), args);
                dialog.navigateTo(fragment);
                AnalyticsHelper.trackEvent("b_class_fight_result");
            }
            break;
        }
    }
}
