/*
 * Opens a player detail dialog when a ranking row is tapped, replacing any dialog the fragment
 * already holds in its detailDialog field.
 */
package com.cyvorio.rc.modules.blockade.ranking;

import android.view.View;
import android.widget.AdapterView;

import com.cyvorio.rc.base.bean.PkPlayer;
import com.cyvorio.rc.base.bean.RankItem;
import com.cyvorio.rc.modules.classpk.dialog.BlockDialog;
import com.cyvorio.rc.modules.classpk.dialog.StudentInfoDialog;

/**
 * 列表项点击事件
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

    final RankListFragment rankListFragment;

    ItemClickListener(RankListFragment rankListFragment) {
        this.rankListFragment = rankListFragment;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int pos, long id) {
        // Position 0 is the header view that RankListFragment adds on its first load, so taps on
        // it show nothing.
        if (pos == 0) {
            return;
        }
        // Subtracting the header count maps list positions to adapter positions; with the one
        // header, position 1 gives adapter item 0.
        RankItem item = (RankItem) rankListFragment.adapter.getItem(
                pos - rankListFragment.listView.getHeaderViewsCount());

        // The dialog needs a live activity, so nothing is shown while the activity is missing or
        // finishing.
        if (rankListFragment.getActivity() != null && !rankListFragment.getActivity().isFinishing()) {
            // Failures while closing the previous dialog are swallowed so that a new one can still
            // be shown.
            try {
                if (rankListFragment.detailDialog != null) {
                    rankListFragment.detailDialog.dismissDialog();
                }
            } catch (Exception e) {
            }
            rankListFragment.detailDialog = (StudentInfoDialog) BlockDialog.createWithTouch(
                    rankListFragment.getActivity(), StudentInfoDialog.class, 35);
            rankListFragment.detailDialog.showStudentInfo(new PkPlayer(item));
            rankListFragment.detailDialog.showDialog();
        }
    }
}
