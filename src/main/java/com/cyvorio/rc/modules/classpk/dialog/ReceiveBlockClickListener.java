/*
 * Handles the received-challenge dialog. Close dismisses. The select-partner button looks up our
 * class by the notice's pkClassId. Only if that class is stored locally does it open
 * SelectPartnerFragment with our class, the opponent built from the notice and a
 * positive_or_negative value of 11, then log an event and dismiss.
 */
package com.cyvorio.rc.modules.classpk.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cyvorio.rc.base.model.ClassInfo;
import com.cyvorio.rc.modules.classfight.SelectPartnerFragment;
import com.cyvorio.rc.modules.dialog.AnalyticsHelper;
import com.knwbox.rc.stuent.pk.R;

class ReceiveBlockClickListener implements View.OnClickListener {

    final ReceiveBlockDialog dialog;

    ReceiveBlockClickListener(ReceiveBlockDialog d) {
        this.dialog = d;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_receive_close:
                dialog.dismiss();
                break;
            case R.id.select_partner_to_block:
                Bundle args = new Bundle();
                ClassInfo classInfo = dialog.queryClassInfo(dialog.info.pkClassId);

                // If the class is not stored locally, nothing happens and the dialog stays open,
                // unlike the join flow, which closes either way.
                if (null != classInfo) {
                    args.putInt("positive_or_negative", 11);
                    args.putSerializable("class_info",classInfo);
                    args.putSerializable("opposite_class_info",dialog.buildOppositeClassInfo());
                    SelectPartnerFragment fragment = (SelectPartnerFragment) Fragment
                            .instantiate(dialog.getHostActivity(), SelectPartnerFragment.class.getName(), args);
                    dialog.navigateTo(fragment);
                    AnalyticsHelper.trackEvent("b_class_fight_choose_2");
                    dialog.dismiss();
                }
                break;
        }
    }
}
