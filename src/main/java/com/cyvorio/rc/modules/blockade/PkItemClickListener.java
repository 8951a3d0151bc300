/*
 * Handles a challenge tap on one rank row of PkRankFragment and picks one of three outcomes. With
 * no network it shows a toast. With too little stamina it offers either a power-card dialog or the
 * invite dialog. Otherwise it opens HomeworkFragment with the opponent's details. It reads and
 * writes the owner's cardManager and staminaDialog fields and casts the owner's presenter to
 * InvitePresenter in every branch.
 */
package com.cyvorio.rc.modules.blockade;

import android.os.Bundle;

import com.solsabex.framework.app.actionsheet.NavigableFragment;
import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.network.NetworkManager;
import com.cyvorio.rc.base.bean.RankItem;
import com.cyvorio.rc.modules.blockade.a.PkChallengeListener;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.dialog.DialogFactory;
import com.cyvorio.rc.modules.homework2.HomeworkFragment;

class PkItemClickListener implements PkChallengeListener {
    /**
     * Package-private so StaminaDialogListener and PkItemSlideListener can reach the fragment
     * through this listener.
     */
    final PkRankFragment owner;

    PkItemClickListener(PkRankFragment pkRankFragment) {
        owner = pkRankFragment;
    }

    /**
     * 挑战
     */
    @Override
    public void onChallenge(RankItem item) {
        boolean isConnected = NetworkManager.getInstance().getNetworkState().isAvailable();
        if (!isConnected) {
            ((InvitePresenter)
                    owner.getPresenter()).showNoNetworkToast();
            return;
        } else if (!(((InvitePresenter)
                owner.getPresenter())).isManualEnough()) {
            // Stays 0 when no CardStore service was found, which sends the flow to the invite
            // dialog instead of the card dialog.
            int cardNumber = 0;
            if (owner.cardManager != null) {
                cardNumber = owner.cardManager.getPowerCard();
            }
            if (cardNumber > 0) {
                // The old dialog is dismissed before the field is overwritten, so repeated taps do
                // not leave an unreachable dialog on screen.
                if (owner.staminaDialog != null && owner.staminaDialog.isShowing()) {
                    owner.staminaDialog.dismiss();
                }
                owner.staminaDialog = DialogFactory.showMessageDialog(owner.getActivity(),
                        "提示", "确定", "取消", "你的体力用完咯！ 你可以使用体力卡补充体力继续战斗",
                        new StaminaDialogListener(this));
                owner.staminaDialog.show();
            } else {
                ((InvitePresenter)
                        owner.getPresenter()).showInviteDialog();
            }
            return;
        } else {
            // Scene 1 plus the section, era and opponent fields give HomeworkFragment the context
            // of this challenge; sectionInfo and gameEra are only set once the owner's
            // onCreateView has run.
            Bundle args = new Bundle();
            args.putInt("bundle_args_scene", 1);
            args.putString("bundle_args_sectionId", owner.sectionInfo.courseSectionId);
            args.putString("bundle_args_sectionName", owner.sectionInfo.sectionName);
            args.putString("bundle_args_pk_studentId", item.studentId);
            args.putInt("bundle_args_pk_addIntegral", item.pkAddIntegral);
            args.putString("bundle_args_pk_rank", item.rank);
            args.putString("bundle_args_pk_gameEra", owner.gameEra);
            args.putString("bundle_args_pk_other_headPhoto", item.headPhoto);
            args.putString("bundle_args_pk_other_userName", item.userName);

            HomeworkFragment homeworkFragment =
                    (HomeworkFragment) RequestFragment.newFragment(owner.getActivity(), HomeworkFragment.class, args);
            // When the homework pane closes, this slide listener makes the owner reload its rank
            // list.
            homeworkFragment.setListener(new PkItemSlideListener(this));
            owner.navigateTo((NavigableFragment) homeworkFragment);
        }
    }
}
