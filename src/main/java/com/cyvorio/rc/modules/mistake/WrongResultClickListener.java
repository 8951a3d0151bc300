/*
 * Routes taps on the wrong-result screen's clear panel and OK button to the fragment it was built
 * with. The clear path runs checks in a fixed order and stops at the first that fails: mistakes
 * left, network available, enough stamina. Only when all pass does it call the fragment's
 * backListener. Short stamina leads either to a power-card dialog answered by
 * PowerShortageDialogListener, or to the presenter's invite dialog.
 */
package com.cyvorio.rc.modules.mistake;

import android.view.View;

import com.solsabex.framework.network.NetworkManager;
import com.solsabex.framework.utils.ToastUtils;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.dialog.AnalyticsHelper;
import com.cyvorio.rc.modules.dialog.DialogFactory;
import com.knwbox.rc.stuent.pk.R;

class WrongResultClickListener implements View.OnClickListener {
    final WrongResultFragment fragment;

    WrongResultClickListener(WrongResultFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wrong_result_clear_panel:
                // Tracked on every tap of the panel, before any check can return early.
                AnalyticsHelper.trackEvent("b_homework_mistakecleaning_continue");
                // Zero or negative remaining mistakes stop here with a toast.
                if (this.fragment.resultInfo.leftWrongs <= 0) {
                    ToastUtils.showToast(this.fragment.getActivity(), "已经没有错题了");
                    return;
                } else {
                    if (!NetworkManager.getInstance().getNetworkState().isAvailable()) {
                        ((InvitePresenter) this.fragment.getPresenter()).showNoNetworkToast();
                        return;
                    }
                    // When stamina is short, the dialog offers a power card only if getPowerCard() is
                    // above zero; a missing staminaService counts as zero and falls through to the
                    // invite dialog.
                    if (!((InvitePresenter) this.fragment.getPresenter()).isManualEnough()) {
                        int i = (this.fragment.staminaService != null ? this.fragment.staminaService.getPowerCard() : 0);
                        if (i > 0) {
                            // The previous dialog is dismissed before the field is overwritten, so
                            // it does not stay on screen after being replaced.
                            if (this.fragment.dialog != null && this.fragment.dialog.isShowing())
                                this.fragment.dialog.dismiss();
                            this.fragment.dialog = DialogFactory.showMessageDialog(this.fragment.getActivity(), "提示", "确定", "取消", "你的体力用完咯！ 你可以使用体力卡补充体力继续战斗", new PowerShortageDialogListener(this));
                            this.fragment.dialog.show();
                            return;
                        }
                        ((InvitePresenter) this.fragment.getPresenter()).showInviteDialog();
                        return;
                    } else if (this.fragment.backListener != null) {
                        this.fragment.backListener.onClearClick("");
                        return;
                    } else {
                        return;
                    }
                }
            case R.id.wrong_result_ok_btn:
                // OK does nothing when no backListener is set.
                if (this.fragment.backListener != null) {
                    this.fragment.backListener.onOkClick();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
