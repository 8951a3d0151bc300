/*
 * Reacts to the end of a class answer session. On success it refreshes the presenter, broadcasts
 * the mission change and the new score and grade, then shows a result page chosen by
 * owner.isFromWrong(). On failure it refreshes and closes the fragment. Each result page gets a
 * listener that holds this callback and reaches the fragment through its owner field.
 */
package com.cyvorio.rc.modules.homework2;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.cyvorio.rc.base.bean.ExamDetail;
import com.cyvorio.rc.modules.blockade.BlockadeResultFragment;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.dialog.ActionBroadcaster;
import com.cyvorio.rc.modules.mistake.WrongResultFragment;
import com.knwbox.rc.stuent.pk.R;

class ClassResultCallback implements AnswerCallback {
    final HomeworkFragment owner;

    ClassResultCallback(HomeworkFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        showResult((ExamDetail) result);
    }

    /**
     * Expects an ExamDetail, so the cast in onSuccess throws for any other type. Both branches
     * copy the fragment's arguments into a new Bundle before adding the result, so the fragment's
     * own bundle gets no result entry.
     */
    public void showResult(ExamDetail result) {
        ActionBroadcaster.sendMissionChanged();
        InvitePresenter presenter = (InvitePresenter) owner.getPresenter();
        presenter.refreshManual();

        // 个人积分变化
        owner.integralService.getAnswerDispatcher().notifyAnswerChanged(result.userIntegral,
                result.gradeId, result.gradeName);
        if (owner.isFromWrong()) {
            ActionBroadcaster.sendWrongCountChanged();
            Bundle args = new Bundle(owner.getArguments());
            args.putSerializable("bundle_args_result_info",
                    result);

            // The page is stored on the owner, given its listener, and only then shown in
            // fl_id_empty.
            owner.currentFragment = WrongResultFragment.newFragment(owner.getActivity(),
                    WrongResultFragment.class, args);
            ((WrongResultFragment) owner.currentFragment).setBackListener(new ClassResultPageListener(this));
            owner.showFragment(R.id.fl_id_empty, owner.currentFragment);
        } else {
            Bundle args = new Bundle(owner.getArguments());
            args.putSerializable("bundle_args_result_info", result);
            owner.currentFragment = (BlockadeResultFragment) Fragment
                    .instantiate(owner.getActivity(), BlockadeResultFragment.class
                            .getName(), args);
            ((BlockadeResultFragment) owner.currentFragment)
                    .setResultListener(new ClassResultDataListener(this));
            owner.showFragment(R.id.fl_id_empty, owner.currentFragment);
        }
    }

    /**
     * The presenter is refreshed even when the session fails, and then the fragment is closed.
     */
    @Override
    public void onFailure() {
        InvitePresenter presenter = (InvitePresenter) owner.getPresenter();
        presenter.refreshManual();
        owner.finish();
    }
}
