/*
 * Copies the counts from each loaded fight list into the host screen's labels. For example, a
 * pkCount of 5 shows as "已战斗5次", and the win count shows as a bare number.
 */
package com.cyvorio.rc.modules.classfight;

import com.cyvorio.rc.base.bean.PkListInfo;

class BlockStatsUpdater implements BlockStatsCallback {
    final BlockHistoryFragment fragment;

    BlockStatsUpdater(BlockHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStatsUpdated(PkListInfo info) {
        fragment.winCountText.setText(info.pkWinCount + "");
        fragment.allPkCountText.setText("已战斗" + info.pkCount + "次");
    }
}
