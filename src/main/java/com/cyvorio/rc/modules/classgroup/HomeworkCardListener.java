/*
 * Handles a click on a homework card from the list adapter. With no network it only shows the
 * presenter's no-network toast; otherwise it calls the owner's openHomeworkDetail.
 */
package com.cyvorio.rc.modules.classgroup;

import com.solsabex.framework.network.NetworkManager;
import com.cyvorio.rc.base.bean.HomeworkInfo;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.homework.adapter.OnItemClickListener;

class HomeworkCardListener implements OnItemClickListener {

    final HomeworkListFragment owner;

    HomeworkCardListener(HomeworkListFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onItemClick(HomeworkInfo homework) {
        // Availability is checked at click time, so an offline tap never navigates.
        if (!NetworkManager.getInstance().getNetworkState().isAvailable()) {
            ((InvitePresenter) owner.getPresenter()).showNoNetworkToast();
            return;
        } else {
            owner.openHomeworkDetail(homework);
        }
    }

}
