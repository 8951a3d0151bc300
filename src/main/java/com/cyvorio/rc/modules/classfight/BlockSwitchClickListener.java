/*
 * Handles clicks on the class-fight switch in the title bar. A class that is too small gets a tip
 * and nothing else happens. A president's click sends the toggle request through
 * BlockHistoryFragment, whose success handler flips the switch. Other members get a tip naming the
 * change they cannot make.
 */
package com.cyvorio.rc.modules.classfight;

import android.view.View;

import com.cyvorio.rc.App;
import com.cyvorio.rc.modules.classpk.dialog.BlockDialog;
import com.cyvorio.rc.modules.classpk.dialog.PromoteDialog;
import com.cyvorio.rc.modules.dialog.AnalyticsHelper;

class BlockSwitchClickListener implements View.OnClickListener {
    final BlockHistoryFragment fragment;

    BlockSwitchClickListener(BlockHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // This is the same size check as the start button, with a tip that stays until touched.
        if (fragment.classInfo.studentNum < App.retryLimit) {
            PromoteDialog dialog = (PromoteDialog) BlockDialog.createWithTouch(fragment.getActivity(),
                    PromoteDialog.class, 35);
            dialog.setAutoDismiss(false);
            dialog.showTipText("班群达到"+App.retryLimit + "人时可以参与班群大乱斗");
            dialog.show();
            return;
        }

        // Null-safe, like the check in BlockDescClickListener.
        if ("1".equals(fragment.classInfo.isPresident)) { // president can trigger its state.
            fragment.loadDefaultData(2);
            // The request completes later, so the switch still shows the old state here: a
            // selected switch logs the "off" event.
            if (fragment.blockSwitch.isSelected()) {
                AnalyticsHelper.trackEvent("b_class_fight_off");
            } else {
                AnalyticsHelper.trackEvent("b_class_fight_on");
            }
        } else {
            PromoteDialog dialog = (PromoteDialog) BlockDialog.createWithTouch(fragment.getActivity(),
                    PromoteDialog.class, 30);
            dialog.bindPromoteData(fragment.classInfo);
            // The tip's wording follows the current state, closing when the switch is selected and
            // opening otherwise.
            if (fragment.blockSwitch.isSelected()) {
                dialog.showTipText("班群大乱斗功能只有小队长可以关闭，快去告诉你们班的小队长");
            } else {
                dialog.showTipText("班群大乱斗功能只有小队长可以开启，快去告诉你们班的小队长");
            }
            dialog.show();
        }
    }
}
