/*
 * Handles the result from the PkSceneFragment that showQuestionFragment installs. On success it
 * refreshes the presenter, broadcasts a mission change and pushes the new integral and grade. It
 * then replaces the host's child with a PkResultFragment built from the host's arguments plus
 * rankInfo, userInfo and the PkResult. On cancel it refreshes and finishes the host.
 */
package com.cyvorio.rc.modules.blockade;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.cyvorio.rc.base.bean.PkResult;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.dialog.ActionBroadcaster;
import com.knwbox.rc.stuent.pk.R;

class ThroughOrPkResultCallback implements ResultListener {

    final ThroughOrPkFragment fragment;

    ThroughOrPkResultCallback(ThroughOrPkFragment father) {
        fragment = father;
    }

    @Override
    public void onSuccess(Object o) {
        onRoundFinished((PkResult) o);
    }

    public void onRoundFinished(PkResult result) {
        ((InvitePresenter) fragment.getPresenter()).refreshManual();
        ActionBroadcaster.sendMissionChanged();
        fragment.integralService.getAnswerDispatcher().notifyAnswerChanged(result.userIntegral,
                result.gradeId, result.gradeName);

        Bundle args = new Bundle(fragment.getArguments());
        args.putSerializable("rankInfo", fragment.rankInfo);
        args.putSerializable("userInfo", fragment.userInfo);
        args.putSerializable("bundle_args_result_info", result);
        FragmentTransaction fragmentTransaction = fragment.getChildFragmentManager().beginTransaction();
        fragment.currentFragment = (PkResultFragment) Fragment.instantiate(fragment.getActivity(),
                PkResultFragment.class.getName(), args);
        ((PkResultFragment) fragment.currentFragment).setResultListener(new NextRoundCallback(this));
        // The result fragment is attached to the host before the transaction replaces the round.
        fragment.currentFragment.attach(fragment.getHost(), null);
        fragmentTransaction.replace(R.id.throughorpk_play,
                fragment.currentFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onCancel() {
        ((InvitePresenter) fragment.getPresenter()).refreshManual();
        fragment.finish();
    }
}
