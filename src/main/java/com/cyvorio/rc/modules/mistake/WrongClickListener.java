/*
 * Routes clicks on the wrong-question screen. The done text opens the wipe history, the back view
 * closes the screen, and the clear panel starts wiping practice. Before wiping starts it checks
 * the network and then stamina through the presenter. With too little stamina it shows the invite
 * dialog when no power cards are left; otherwise it asks whether to spend one, and
 * ClearDialogCallback handles the answer.
 */
package com.cyvorio.rc.modules.mistake;

import android.os.Bundle;
import android.view.View;

import com.solsabex.framework.app.actionsheet.NavigableFragment;
import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.network.NetworkManager;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.dialog.AnalyticsHelper;
import com.cyvorio.rc.modules.dialog.DialogFactory;
import com.cyvorio.rc.modules.homework2.HomeworkFragment;
import com.knwbox.rc.stuent.pk.R;

class WrongClickListener implements View.OnClickListener {
    final WrongQuestionFragment fragment;

    WrongClickListener(WrongQuestionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wrong_done_txt:
                AnalyticsHelper.trackEvent("b_homework_mistakecleaning_history");
                // No arguments are passed, so the history list starts from its first page.
                WrongRecordFragment recordFragment = (WrongRecordFragment) RequestFragment.newFragment(fragment.getActivity(),
                        WrongRecordFragment.class, null);
                fragment.navigateTo(recordFragment);
                break;
            case R.id.wrong_back:
                AnalyticsHelper.trackEvent("b_homework_mistakecleaning_back");
                fragment.finish();
                break;
            case R.id.wrong_clear_panel:
                AnalyticsHelper.trackEvent("b_homework_mistakecleaning_begin");
                // With no network only a toast is shown, and neither stamina nor power cards are
                // checked.
                if (!NetworkManager.getInstance().getNetworkState().isAvailable()) {
                    ((InvitePresenter) fragment.getPresenter()).showNoNetworkToast();
                } else if (!((InvitePresenter) fragment.getPresenter()).isManualEnough()) {
                    // This counts power cards, not stamina. A missing card service counts as 0,
                    // which leads to the invite dialog.
                    int stamina = 0;
                    if (null != fragment.staminaService) {
                        stamina = fragment.staminaService.getPowerCard();
                    }
                    if (stamina <= 0) {
                        ((InvitePresenter) fragment.getPresenter()).showInviteDialog();
                        // Breaks out of the switch directly; the outer break would do the same.
                        break;
                    } else {
                        // offer to spend a power card on more stamina
                        if (null != fragment.dialog && fragment.dialog.isShowing()) {
                            fragment.dialog.dismiss();
                        }
                        fragment.dialog = DialogFactory.showMessageDialog(fragment.getActivity()
                                , "提示", "确定", "取消", "你的体力用完咯！ 你可以使用体力卡补充体力继续战斗",
                                new ClearDialogCallback(this));
                        fragment.dialog.show();
                    }
                } else {
                    // With enough stamina, opens HomeworkFragment with scene 3 and the from-wrong
                    // marker as its arguments.
                    Bundle args = new Bundle();
                    args.putInt("bundle_args_scene", 3);
                    args.putString("bundle_args_from", "params_from_wrong");
                    HomeworkFragment fragment2 = (HomeworkFragment) RequestFragment.newFragment(
                            fragment.getActivity(), HomeworkFragment.class, args);
                    fragment.navigateTo((NavigableFragment) fragment2);
                }
                break;
            default:
                break;
        }
    }
}
