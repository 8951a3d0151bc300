/*
 * Handles the join dialog's buttons. Close simply dismisses. Join looks up the notice's pkClassId
 * in the local HomeClassDao and, if a row is found, opens ClassPkDetailFragment with a
 * ClassPkRecord built from both sides.
 */
package com.cyvorio.rc.modules.classpk.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.solsabex.framework.service.ServiceLocator;
import com.cyvorio.rc.base.bean.ClassPkRecord;
import com.cyvorio.rc.base.model.ClassInfo;
import com.cyvorio.rc.base.database.tables.HomeClassDao;
import com.cyvorio.rc.modules.classfight.ClassPkDetailFragment;
import com.knwbox.rc.stuent.pk.R;

class JoinBlockClickListener implements View.OnClickListener {

    final JoinBlockDialog dialog;

    JoinBlockClickListener(JoinBlockDialog d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_close_btn:
                dialog.dismiss();
                break;
            case R.id.join_block_btn:
                HomeClassDao dao = (HomeClassDao) ServiceLocator.getInstance().get(HomeClassDao.class);
                // The notice's pkClassId is treated as our own class here, so its local row
                // supplies this side's name, school and photo.
                ClassInfo classInfo = dao.findByClassId(dialog.info.pkClassId);

                // When no local row exists, no record is built and no navigation happens, but the
                // dialog still closes below.
                if (null != classInfo) {
                    ClassPkRecord item = new ClassPkRecord();
                    item.pkId = dialog.info.pkId;
                    item.pkResult = 0;
                    item.classId = dialog.info.pkClassId;
                    item.className = classInfo.className;
                    item.schoolName = classInfo.schoolName;
                    item.headPhoto = classInfo.headPhoto;
                    // The sides are crossed relative to the notice: the notice's own classId,
                    // name, school and photo become the opponent (pk-prefixed) fields of the
                    // record.
                    item.pkClassId = dialog.info.classId;
                    item.pkClassName = dialog.info.className;
                    item.pkSchoolName = dialog.info.schoolName;
                    item.pkHeadPhoto = dialog.info.headPhoto;
                    Bundle args = new Bundle();
                    args.putSerializable("bundle_pkiteminfo", item);

                    ClassPkDetailFragment fragment = (ClassPkDetailFragment) Fragment
                            .instantiate(dialog.getHostActivity(), ClassPkDetailFragment.class.getName(), args);
                    dialog.navigateTo(fragment);
                }
                // Dismiss runs whether or not navigation happened, so the join button always
                // closes the dialog.
                dialog.dismiss();
                break;
        }
    }
}
