/*
 * Shows the PK result after a session is submitted. It refreshes the presenter, broadcasts the
 * mission change, and pushes the new score and grade. It then shows a PkResultFragment whose
 * listener can close the fragment. Failure refreshes the presenter and closes the fragment.
 */
package com.cyvorio.rc.modules.homework2;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cyvorio.rc.base.bean.PkResult;
import com.cyvorio.rc.modules.blockade.PkResultFragment;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.dialog.ActionBroadcaster;
import com.knwbox.rc.stuent.pk.R;

class PkResultCallback implements AnswerCallback {
    final HomeworkFragment owner;

    PkResultCallback(HomeworkFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        showWrongResult((PkResult) result);
    }

    /**
     * Expects a PkResult, so the cast in onSuccess throws for other types. The arguments are
     * copied first, so the owner's bundle keeps no result entry.
     */
    public void showWrongResult(PkResult result) {
        InvitePresenter presenter = (InvitePresenter) owner.getPresenter();
        presenter.refreshManual();
        ActionBroadcaster.sendMissionChanged();

        // 个人积分变化
        owner.integralService.getAnswerDispatcher().notifyAnswerChanged(result.userIntegral,
                result.gradeId,
                result.gradeName);

        Bundle args = new Bundle(owner.getArguments());
        args.putSerializable("bundle_args_result_info", result);
        PkResultFragment fragment = (PkResultFragment) Fragment.instantiate(owner.getActivity(),
                PkResultFragment.class.getName(), args);
        // The page is recorded as the owner's current fragment before its listener is set and
        // before it is shown.
        owner.currentFragment = fragment;
        fragment.setResultListener(new PkResultListener(this));
        owner.showFragment(R.id.fl_id_empty, fragment);
    }

    @Override
    public void onFailure() {
        InvitePresenter presenter = (InvitePresenter) owner.getPresenter();
        presenter.refreshManual();
        owner.finish();
    }
}
