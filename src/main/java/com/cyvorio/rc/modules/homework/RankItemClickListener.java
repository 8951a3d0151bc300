/*
 * Shows a student info dialog for a tapped ranking row. The RankItem at the tapped position is
 * wrapped in a PkPlayer and shown in a StudentInfoDialog created through
 * BlockDialog.createWithTouch.
 */
package com.cyvorio.rc.modules.homework;

import android.view.View;
import android.widget.AdapterView;

import com.cyvorio.rc.base.bean.PkPlayer;
import com.cyvorio.rc.base.bean.RankItem;
import com.cyvorio.rc.modules.classpk.dialog.BlockDialog;
import com.cyvorio.rc.modules.classpk.dialog.StudentInfoDialog;
import com.cyvorio.rc.modules.dialog.AnalyticsHelper;

class RankItemClickListener implements AdapterView.OnItemClickListener {
    final HomeworkRankFragment owner;
    RankItemClickListener(HomeworkRankFragment f) {
        owner = f;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        RankItem info = (RankItem) owner.adapter.getItem(i);
        // When the fragment is detached or its activity is finishing, no dialog is shown and no
        // event is logged, because a dialog needs a live activity window.
        if (owner.getActivity() != null && !owner.getActivity().isFinishing()) {
            AnalyticsHelper.trackEvent("b_homework_ranking");
            StudentInfoDialog dlg = (StudentInfoDialog) BlockDialog.createWithTouch(owner.getActivity(),
                    StudentInfoDialog.class, 35);
            PkPlayer player = new PkPlayer(info);
            dlg.showStudentInfo(player);
            dlg.show();
        }
    }
}
