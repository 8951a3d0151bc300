/*
 * Handles the three per-section actions of MissionListFragment's grid by reading and writing that
 * fragment's package-private fields. The win action opens LoserListFragment and the PK action
 * opens PkRankFragment, each receiving the section plus the era. The start action checks the
 * network first, then stamina through the presenter. When stamina is short it shows either a
 * power-card dialog or an invite dialog, and only otherwise does it log an event and open
 * HomeworkFragment for the section.
 */
package com.cyvorio.rc.modules.blockade;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.network.NetworkManager;
import com.cyvorio.rc.base.bean.SectionInfo;
import com.cyvorio.rc.modules.blockade.a.MissionActionListener;
import com.cyvorio.rc.modules.homework2.HomeworkFragment;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.dialog.AnalyticsHelper;
import com.cyvorio.rc.modules.dialog.DialogFactory;

import java.util.HashMap;

class MissionActionHandler implements MissionActionListener {

    final MissionListFragment fragment;

    MissionActionHandler(final MissionListFragment f) {
        this.fragment = f;
    }

    @Override
    public void onWinClick(SectionInfo sectionItem) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("secionInfo", sectionItem);
        // LoserListFragment reads the era under "type", while PkRankFragment below gets it under
        // "gameEra"; each key must match what its target reads.
        bundle.putString("type", fragment.gameEra);
        LoserListFragment loserFragment = (LoserListFragment) Fragment.instantiate(
                fragment.getActivity(), LoserListFragment.class.getName(), bundle);
        fragment.navigateTo(loserFragment);

        HashMap<String, String> params = new HashMap<>();
        // The map's key is the grade name and its value is the era.
        params.put(fragment.gradeInfo.gradeName, fragment.gameEra);
        AnalyticsHelper.trackEventWithParams("b_pk_grade_level_loser", params);
    }

    @Override
    public void onPkClick(SectionInfo sectionItem) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("secionInfo", sectionItem);
        bundle.putString("gameEra", fragment.gameEra);
        PkRankFragment rankFragment = (PkRankFragment) Fragment.instantiate(
                fragment.getActivity(), PkRankFragment.class.getName(), bundle);
        fragment.navigateTo(rankFragment);

        HashMap<String, String> params = new HashMap<>();
        params.put(fragment.gradeInfo.gradeName, fragment.gameEra);
        AnalyticsHelper.trackEventWithParams("b_pk_grade_level_pk", params);
    }

    @Override
    public void onStartClick(SectionInfo sectionInfo) {
        // When offline, only a toast is shown: no dialog, no analytics and no navigation.
        if (!NetworkManager.getInstance().getNetworkState().isAvailable()) {
            ((InvitePresenter) fragment.getPresenter()).showNoNetworkToast();
            return;
        }
        if (!((InvitePresenter) fragment.getPresenter()).isManualEnough()) {
            // cardNum stays 0 when the card service is absent, which leads to the invite dialog.
            // For example, 2 cards show the confirmation dialog, and 0 cards show the invite
            // dialog.
            int cardNum = 0;
            if (fragment.energyService != null) {
                cardNum = fragment.energyService.getPowerCard();
            }
            if (cardNum > 0) {
                // Any dialog still showing is dismissed before the field is replaced, so a
                // repeated tap does not leave an earlier dialog on screen with no reference to it.
                if (fragment.dialog != null && fragment.dialog.isShowing()) {
                    fragment.dialog.dismiss();
                }
                // PowerDialogListener reaches the fragment and its dialog through this handler.
                fragment.dialog = DialogFactory.showMessageDialog(fragment.getActivity(), "提示", "确定", "取消",
                        "你的体力用完咯！ 你可以使用体力卡补充体力继续战斗", new PowerDialogListener(this));
                fragment.dialog.show();
            } else {
                ((InvitePresenter) fragment.getPresenter()).showInviteDialog();
            }
            return;
        }
        // The event is logged only once both the network check and the stamina check have passed.
        HashMap<String, String> params = new HashMap<>();
        params.put(fragment.gradeInfo.gradeName, fragment.gameEra);
        AnalyticsHelper.trackEventWithParams("b_pk_grade_level_blockade", params);
        Bundle args = new Bundle();
        args.putInt("bundle_args_scene", 3);
        args.putString("bundle_args_sectionId", sectionInfo.courseSectionId);
        args.putString("bundle_args_sectionName", sectionInfo.sectionName);
        // This target is created with RequestFragment.newFragment, while the other two use
        // Fragment.instantiate.
        HomeworkFragment practiceFragment = (HomeworkFragment) RequestFragment.newFragment(
                fragment.getActivity(), HomeworkFragment.class, args);
        fragment.navigateTo(practiceFragment);
    }
}
