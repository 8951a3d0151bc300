/*
 * Shows the exit hint popup below the fragment's top bar, gives the timer panel the pk_time_bg
 * background and schedules ExitHintDismissTask to undo both 3000 ms later. The fragment's
 * scheduleExitHint posts this task with a 500 ms delay.
 */
package com.cyvorio.rc.modules.homework2;

import com.knwbox.rc.stuent.pk.R;

import com.solsabex.framework.utils.UiThreadHandler;
import com.cyvorio.base.utils.DensityUtil;
import com.cyvorio.rc.modules.dialog.DialogFactory;

/**
 * 退出按钮提示文本
 */
class ExitHintTask implements Runnable {
    final PkPlayFragment host;

    ExitHintTask(PkPlayFragment host) {
        this.host = host;
    }

    @Override
    public void run() {
        // If the top bar was never bound, nothing is shown and no dismiss task is scheduled.
        if (host.topBar != null) {
            host.timerPanel.setBackgroundResource(R.drawable.pk_time_bg);
            host.exitHintPopup = DialogFactory.showHintPopup(host.getActivity(), "\u9000\u51fa\u6311\u6218", DensityUtil.dip2px(80.0f));
            // Centres the 80dp popup horizontally; e.g. at density 3 the popup is 240 px, so on a
            // 1080 px screen xOff is (1080 - 240) / 2 = 420.
            int xOff = (host.getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(80.0f)) / 2;
            host.exitHintPopup.showAsDropDown(host.topBar, xOff, 0);
            UiThreadHandler.scheduleDelayed(new ExitHintDismissTask(this), 3000);
        }
    }
}
