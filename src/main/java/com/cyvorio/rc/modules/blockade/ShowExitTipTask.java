/*
 * Shows an 80dp-wide hint popup below the owner's user info panel and schedules DismissExitTipTask
 * to close it 3000 ms later; nothing happens while the panel is null.
 */
package com.cyvorio.rc.modules.blockade;

import com.solsabex.framework.utils.UiThreadHandler;
import com.cyvorio.base.utils.DensityUtil;
import com.cyvorio.rc.modules.dialog.DialogFactory;

class ShowExitTipTask implements Runnable {
    final PkSceneFragment owner;

    ShowExitTipTask(PkSceneFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.userInfoPanel != null) {
            owner.popupWindow = DialogFactory.showHintPopup(owner.getActivity(), "退出挑战", DensityUtil.dip2px(80.0F));
            // The x offset is half of the screen width minus the popup width: 1080 px and 240 px
            // give 420.
            owner.popupWindow.showAsDropDown(owner.userInfoPanel, -(DensityUtil.dip2px(80.0F) - owner.getResources().getDisplayMetrics().widthPixels) / 2, 0);
            UiThreadHandler.schedule(new DismissExitTipTask(this), 3000);
        }
    }
}
