/*
 * Starts a homework chosen from a row's own action in the list adapter. Without a network it shows
 * a toast and stops. Otherwise it logs an event and builds a HomeworkFragment with scene 5 and the
 * homework id. It then attaches a HomeworkStartCallback, which can open the detail page once the
 * homework pane closes, and navigates to the fragment.
 */
package com.cyvorio.rc.modules.homework;

import android.os.Bundle;

import com.solsabex.framework.app.actionsheet.NavigableFragment;
import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.network.NetworkManager;
import com.cyvorio.rc.base.bean.HomeworkInfo;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.dialog.AnalyticsHelper;
import com.cyvorio.rc.modules.homework.adapter.OnItemClickListener;
import com.cyvorio.rc.modules.homework2.HomeworkFragment;

class HomeworkSelectListener implements OnItemClickListener {
    final HomeworkListFragment owner;
    HomeworkSelectListener(HomeworkListFragment f) {
        owner = f;
    }

    @Override
    public void onItemClick(HomeworkInfo info) {
        // Checked first, so no fragment is created and no event is logged while offline.
        if (!NetworkManager.getInstance().getNetworkState().isAvailable()) {
            ((InvitePresenter) owner.getPresenter()).showNoNetworkToast();
            return;
        }
        AnalyticsHelper.trackEvent("b_homework_start");
        Bundle args = new Bundle();
        args.putInt("bundle_args_scene", 5);
        args.putString("bundle_args_homeworkId", info.homeworkId);
        HomeworkFragment fragment = (HomeworkFragment) RequestFragment.newFragment(owner.getActivity(),
                HomeworkFragment.class, args);
        fragment.setListener(new HomeworkStartCallback(this, fragment, info));
        owner.navigateTo((NavigableFragment) fragment);
    }
}
