/*
 * Handles actions from the class result page. Dismissing closes the fragment. Choosing an opponent
 * stores that opponent's section, id, bonus and rank on the fragment and reloads with request type
 * 1, unless no network is available.
 */
package com.cyvorio.rc.modules.homework2;

import com.cyvorio.rc.base.bean.RankItem;
import com.cyvorio.rc.modules.blockade.ResultActionListener;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.solsabex.framework.network.NetworkManager;

class ClassResultDataListener implements ResultActionListener {
    final ClassResultCallback owner;

    ClassResultDataListener(ClassResultCallback callback) {
        owner = callback;
    }

    @Override
    public void onDismiss() {
        owner.owner.finish();
    }

    @Override
    public void onOpponentChosen(RankItem item) {
        // With no network only a toast is shown, and nothing on the fragment changes.
        if (!NetworkManager.getInstance().getNetworkState().isAvailable()) {
            InvitePresenter presenter = (InvitePresenter) owner.owner.getPresenter();
            presenter.showNoNetworkToast();
        } else {
            owner.owner.sectionId = item.sectionId;
            owner.owner.pkStudentId = item.studentId;
            owner.owner.pkAddIntegral = item.pkAddIntegral;
            owner.owner.pkRank = item.rank;
            // Photo and name go into the fragment's own arguments, which later result pages copy
            // into their bundles.
            owner.owner.getArguments().putString("bundle_args_pk_other_headPhoto", item.headPhoto);
            owner.owner.getArguments().putString("bundle_args_pk_other_userName", item.userName);

            owner.owner.scene = 1;
            owner.owner.loadData(1);
        }
    }
}
