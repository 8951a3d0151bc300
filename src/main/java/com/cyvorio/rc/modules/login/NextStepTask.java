/*
 * Submits the current reset step off the UI thread. On success it advances the pager or finishes
 * the flow. Before the background call it makes the presenter panel non-interactive and shows
 * loading. Afterward it restores both whatever the result was.
 */
package com.cyvorio.rc.modules.login;

import android.os.AsyncTask;

import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.dialog.AnalyticsHelper;

class NextStepTask extends AsyncTask<Void, Void, Boolean> {

    final ForgetPasswordFragment fragment;

    NextStepTask(ForgetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        ((InvitePresenter) fragment.getPresenter()).getRankPanel().setInteractive(false);
        fragment.getLoadingView().showLoading();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        int currentIndex = fragment.viewPager.getCurrentItem();
        // Runs on a background thread because a step may do network work; for example,
        // PhoneStepFragment does an HTTP GET. The index is read before any page change.
        return ((ForgetPasswordStepFragment) fragment.steps.get(currentIndex)).submitStep();
    }

    @Override
    protected void onPostExecute(Boolean valid) {
        super.onPostExecute(valid);
        ((InvitePresenter) fragment.getPresenter()).getRankPanel().setInteractive(true);
        fragment.showContent();

        // On false, the page stays as it is.
        if (valid) {
            int currentIndex = fragment.viewPager.getCurrentItem();

            // Sends one analytics event per step index; indices 0 and 1 are next presses and 2 is
            // finish.
            if (currentIndex == 0) {
                AnalyticsHelper.trackEvent("b_forgetpwd1_next");
            } else if (currentIndex == 1) {
                AnalyticsHelper.trackEvent("b_forgetpwd2_next");
            } else if (currentIndex == 2) {
                AnalyticsHelper.trackEvent("b_forgetpwd3_finish");
            }

            // With three steps, indices 0 and 1 advance and index 2 finishes. The next step gets
            // onStepShown(true) before the page switch.
            if (currentIndex < fragment.steps.size() - 1) {
                ((ForgetPasswordStepFragment) fragment.pagerAdapter.getItem(currentIndex + 1)).
                        onStepShown(true);
                fragment.viewPager.setCurrentItem(currentIndex + 1, true);
            } else {
                fragment.finish();
            }
        }
    }

}
