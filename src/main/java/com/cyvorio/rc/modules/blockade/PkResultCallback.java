/*
 * Receives AnswerSubmitFragment's outcome for ThroughOrPkFragment. On success it broadcasts a
 * mission change, refreshes the presenter and pushes the new integral and grade. It then replaces
 * the host's child with a result screen: WrongResultFragment in wrong-question mode,
 * BlockadeResultFragment otherwise. Each is given the host's arguments plus the ExamDetail under
 * "bundle_args_result_info". On cancel it refreshes the presenter and finishes the host.
 */
package com.cyvorio.rc.modules.blockade;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.cyvorio.rc.base.bean.ExamDetail;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.dialog.ActionBroadcaster;
import com.cyvorio.rc.modules.mistake.WrongResultFragment;
import com.knwbox.rc.stuent.pk.R;

class PkResultCallback implements ResultListener {

    final ThroughOrPkFragment fragment;

    PkResultCallback(ThroughOrPkFragment father) {
        fragment = father;
    }

    @Override
    public void onSuccess(Object o) {
        showResult((ExamDetail) o);
    }

    @Override
    public void onCancel() {
        ((InvitePresenter) fragment.getPresenter()).refreshManual();
        // A cancel arrives here from NotifyCallbackTask, the exit dialog or the retry dialog's
        // non-zero button in AnswerSubmitFragment.
        fragment.finish();
    }

    public void showResult(ExamDetail result) {
        ActionBroadcaster.sendMissionChanged();
        ((InvitePresenter) fragment.getPresenter()).refreshManual();
        // userIntegral, gradeId and gradeName come from the submission response and update the
        // host's shared integral service.
        fragment.integralService.getAnswerDispatcher().notifyAnswerChanged(result.userIntegral,
                result.gradeId, result.gradeName);
        if (fragment.isWrong()) {
            // Only the wrong-question path broadcasts a wrong-count change.
            ActionBroadcaster.sendWrongCountChanged();
            // Copying the host's arguments keeps keys such as "from" available to the result
            // screen.
            Bundle args = new Bundle(fragment.getArguments());
            args.putSerializable("bundle_args_result_info", result);
            fragment.currentFragment = WrongResultFragment.newFragment(fragment.getActivity(), WrongResultFragment.class,
                            args);
            ((WrongResultFragment) fragment.currentFragment)
                    .setBackListener(new NicknameListener(this));
            FragmentTransaction fragmentTransaction = fragment.getChildFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.throughorpk_play,
                    fragment.currentFragment);
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            Bundle args = new Bundle(fragment.getArguments());
            args.putSerializable("bundle_args_result_info", result);
            fragment.currentFragment = (BlockadeResultFragment) Fragment.instantiate(fragment.getActivity(),
                    BlockadeResultFragment.class.getName(), args);
            ((BlockadeResultFragment) fragment.currentFragment)
                    .setResultListener(new OpponentSelectListener(this));
            FragmentTransaction fragmentTransaction = fragment.getChildFragmentManager().beginTransaction();
            // The result fragment is attached to the host before it replaces the current child.
            fragment.currentFragment.attach(fragment.getHost(), null);
            fragmentTransaction.replace(R.id.throughorpk_play, fragment.currentFragment);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }
}
