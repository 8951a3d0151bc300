/*
 * Handles the launch dialog. Close dismisses. The partner-selection layout logs an analytics
 * event, opens SelectPartnerFragment with the dialog's ClassInfo and a positive_or_negative value
 * of 10, then dismisses. Other ids routed here fall through the switch with no action.
 */
package com.cyvorio.rc.modules.classpk.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cyvorio.rc.modules.classfight.SelectPartnerFragment;
import com.cyvorio.rc.modules.dialog.AnalyticsHelper;
import com.knwbox.rc.stuent.pk.R;

class LaunchBlockClickListener implements View.OnClickListener {

    final LaunchBlockDialog dialog;

    LaunchBlockClickListener(LaunchBlockDialog d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_block_close_btn:
                dialog.dismiss();
                break;
            case R.id.select_partiner_layout:
                AnalyticsHelper.trackEvent("b_class_fight_choose_1");
                Bundle args = new Bundle();
                // ReceiveBlockClickListener passes 11 under the same key, so this value tells the
                // fragment it was reached through the launch path.
                args.putInt("positive_or_negative", 10);
                args.putSerializable("class_info",dialog.classInfo);
                SelectPartnerFragment fragment = (SelectPartnerFragment) Fragment
                        .instantiate(dialog.getHostActivity(), SelectPartnerFragment.class.getName(), args);
                dialog.navigateTo(fragment);

                dialog.dismiss();
                break;
        }
    }
}
