/*
 * Handles clicks on the two controls of the class-fight screen, reading the classInfo and
 * blockSwitch fields that BlockHistoryFragment fills in onViewCreated. The rules link opens a web
 * page. The start button runs a chain of checks (class size against App.retryLimit, the president
 * flag, then the switch state) and picks one of three dialogs. When the fight is off, the dialog's
 * choice goes through BlockOptionListener back into the fragment's switch request.
 */
package com.cyvorio.rc.modules.classfight;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.solsabex.framework.app.actionsheet.NavigableFragment;
import com.cyvorio.rc.App;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.classpk.dialog.BlockDialog;
import com.cyvorio.rc.modules.classpk.dialog.DidNotOpenDialog;
import com.cyvorio.rc.modules.classpk.dialog.LaunchBlockDialog;
import com.cyvorio.rc.modules.classpk.dialog.PromoteDialog;
import com.cyvorio.rc.modules.classgroup.ProfileWebFragment;
import com.cyvorio.rc.modules.dialog.AnalyticsHelper;
import com.knwbox.rc.stuent.pk.R;

class BlockDescClickListener implements View.OnClickListener {
    final BlockHistoryFragment fragment;

    BlockDescClickListener(BlockHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // One listener serves both views, so the view id picks the branch; any other id does
        // nothing.
        switch (view.getId()) {
            case R.id.class_block_desc: {
                Bundle bundle = new Bundle();
                bundle.putString("title", "班群战规则");
                bundle.putString("weburl", ApiUrls.getBattleUrl());
                // The "title" and "weburl" keys reach ProfileWebFragment as its arguments through
                // Fragment.instantiate.
                ProfileWebFragment f = (ProfileWebFragment) Fragment.instantiate(fragment.getActivity(), ProfileWebFragment.class.getName(), bundle);
                fragment.navigateTo((NavigableFragment) f);
                break;
            }

            case R.id.start_block_btn: {
                // Without classInfo from the arguments, the start button does nothing, not even
                // tracking.
                if (null != fragment.classInfo) {
                    // Tracked before the size and president checks, so clicks rejected below are
                    // counted too.
                    AnalyticsHelper.trackEvent("b_class_fight_launch");
                    // A class that is too small gets a tip that stays until touched, because auto
                    // dismiss is off, and no further check runs. For example, a studentNum one
                    // below App.retryLimit takes this branch.
                    if (fragment.classInfo.studentNum < App.retryLimit) {
                        PromoteDialog dialog = (PromoteDialog) BlockDialog.createWithTouch(fragment.getActivity(),
                                PromoteDialog.class, 35);
                        dialog.setAutoDismiss(false);
                        dialog.showTipText("班群达到" + App.retryLimit + "人时可以参与班群大乱斗");
                        dialog.show();
                        return;
                    }

                    if ("1".equals(fragment.classInfo.isPresident)) {
                        // The switch's selected state mirrors openClassPk, where "1" selects it,
                        // so a selected switch means the fight is open and the launch dialog
                        // receives the class.
                        if (fragment.blockSwitch.isSelected()) {
                            LaunchBlockDialog dialog = (LaunchBlockDialog) BlockDialog
                                    .create(fragment.getActivity(), LaunchBlockDialog.class, 10);
                            dialog.setClassInfo(fragment.classInfo);
                            dialog.show();
                        } else {
                            DidNotOpenDialog dialog = (DidNotOpenDialog) BlockDialog
                                    .createWithTouch(fragment.getActivity(), DidNotOpenDialog.class, 35);
                            // Through this listener, the dialog's choice sends the same switch
                            // request that a president's switch click sends.
                            dialog.setListener(new BlockOptionListener(this));
                            dialog.show();
                        }
                    } else {
                        // Non-presidents only get a tip, with the class bound to the dialog.
                        PromoteDialog dialog = (PromoteDialog) BlockDialog.createWithTouch(fragment.getActivity(),
                                PromoteDialog.class, 35);
                        dialog.bindPromoteData(fragment.classInfo);
                        dialog.showTipText("班群大乱斗功能只有小队长可以发起，快去告诉你们班的小队长");
                        dialog.show();
                    }
                }
                break;
            }
        }
    }
}
