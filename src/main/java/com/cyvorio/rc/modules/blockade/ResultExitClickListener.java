/*
 * Closes PkResultFragment from its exit button through its ResultListener, first logging a win or
 * loss analytics event using the page's isWin test.
 */
package com.cyvorio.rc.modules.blockade;

import android.view.View;

import com.cyvorio.rc.modules.dialog.AnalyticsHelper;

class ResultExitClickListener implements View.OnClickListener {
    final PkResultFragment owner;

    ResultExitClickListener(PkResultFragment pkResultFragment) {
        owner = pkResultFragment;
    }

    @Override
    public void onClick(View view) {
        if (owner.resultListener != null) {
            // With no result info the event is skipped but the page still closes; with no listener
            // nothing happens.
            if (owner.resultInfo != null) {
                if ("Y".equalsIgnoreCase(owner.resultInfo.isWin)) {
                    AnalyticsHelper.trackEvent("b_pk_result_win");
                } else {
                    AnalyticsHelper.trackEvent("b_pk_result_lose");
                }
            }
            owner.resultListener.onCancel();
        }
    }
}
