/*
 * Handles each click on the homework report page by view ID, reading and changing the owning
 * HomeworkDetailFragment through its package-private fields and methods. The rank panel opens the
 * ranking page, and the two tab panels switch pager pages. Ignore asks the owner to send the
 * do-not-revise request. Redo and start open the homework screen, but only when the network is
 * available. The header toggles the point text between one and three lines.
 */
package com.cyvorio.rc.modules.homework;

import android.os.Bundle;
import android.view.View;

import com.solsabex.framework.app.actionsheet.NavigableFragment;
import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.network.NetworkManager;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.dialog.AnalyticsHelper;
import com.cyvorio.rc.modules.homework2.HomeworkFragment;
import com.knwbox.rc.stuent.pk.R;

class DetailClickListener
        implements View.OnClickListener {

    HomeworkDetailFragment owner;
    DetailClickListener(HomeworkDetailFragment l) {
        owner = l;
    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rl_hw_detail_rank_panel:
            //获取排行榜
            Bundle bdBundle = new Bundle();
            bdBundle.putSerializable("homeworkInfo", owner.homeworkInfo);
            HomeworkRankFragment f = (HomeworkRankFragment) RequestFragment.newFragment(owner.getActivity(),
                    HomeworkRankFragment.class, bdBundle);
            owner.navigateTo(f);
            break;
        case R.id.rl_hw_detail_rc_exercise_panel:
            owner.selectTab(0);
            break;
        case R.id.rl_hw_detail_bs_exercise_panel:
            owner.selectTab(1);
            break;
        case R.id.tv_hw_detail_ignore:
            AnalyticsHelper.trackEvent("b_homework_answer");
            // 1 is the owner's LOAD_INDEX_REDO, so this sends the do-not-revise request; on
            // success the owner hides the redo and start panels.
            owner.loadData(1, 2);
            break;
        case R.id.tv_hw_detail_redo:
            // Without a network the user only gets a toast, and no event is tracked and no page is
            // opened.
            if(!NetworkManager.getInstance().getNetworkSensor().isNetworkAvailable()){
                ((InvitePresenter)owner.getPresenter()).showNoNetworkToast();
                return;
            }
            AnalyticsHelper.trackEvent("b_homework_redo");
            Bundle reBundle = new Bundle();
            reBundle.putInt("bundle_args_scene", 5);
            reBundle.putString("bundle_args_homeworkId", owner.homeworkInfo.homeworkId);
            // Uses the same scene and homework as the start button, plus a marker that this visit
            // is a revision.
            reBundle.putString("bundle_args_from", "params_from_revise");
            HomeworkFragment homeworkFragment = (HomeworkFragment) RequestFragment.newFragment(owner.getActivity(),
                    HomeworkFragment.class, reBundle);
            owner.navigateTo((NavigableFragment) homeworkFragment);
            break;
        case R.id.tv_hw_detail_start_panel:
            if(!NetworkManager.getInstance().getNetworkSensor().isNetworkAvailable()){
                ((InvitePresenter)owner.getPresenter()).showNoNetworkToast();
                return;
            }
            AnalyticsHelper.trackEvent("b_homework_start");
            Bundle startBundle = new Bundle();
            startBundle.putInt("bundle_args_scene", 5);
            startBundle.putString("bundle_args_homeworkId", owner.homeworkInfo.homeworkId);
            HomeworkFragment secondHomeworkFragment = (HomeworkFragment) RequestFragment.newFragment(owner.getActivity(),
                    HomeworkFragment.class, startBundle);
            owner.navigateTo((NavigableFragment) secondHomeworkFragment);
            break;
        case R.id.rl_hw_detail_header_normal_top:
            // The switch image's selected state records whether the text is expanded. The header
            // only gets this listener when DetailPreDrawListener found that the text wraps.
            owner.headerSwitchImage.setSelected(!owner.headerSwitchImage.isSelected());
            if(owner.headerSwitchImage.isSelected()){
                owner.headerPointText.setMaxLines(3);
            }else{
                owner.headerPointText.setMaxLines(1);
            }
        }
    }
}
