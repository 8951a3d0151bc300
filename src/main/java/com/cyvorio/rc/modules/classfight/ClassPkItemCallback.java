/*
 * Routes the three row actions from the detail list adapter to the owning fragment. Opponent taps
 * open the review screen, challenge taps open the challenge screen, and record taps open the
 * detail dialog.
 */
package com.cyvorio.rc.modules.classfight;

import com.cyvorio.rc.base.bean.PkRecord;
import com.cyvorio.rc.modules.classfight.adapter.PkItemActionListener;
import com.cyvorio.rc.modules.dialog.AnalyticsHelper;

/* callback */
class ClassPkItemCallback implements PkItemActionListener {

    final ClassPkDetailFragment owner;

    ClassPkItemCallback(ClassPkDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onOpponentClick(PkRecord itemInfo) {
        owner.openReview(itemInfo);
    }

    @Override
    public void onChallengeClick(PkRecord itemInfo) {
        owner.openChallenge(itemInfo);
    }

    @Override
    public void onRecordClick(PkRecord itemInfo) {
        owner.showDetailDialog(itemInfo);
		// The analytics event is logged only for record taps, after the dialog is shown.
		AnalyticsHelper.trackEvent("b_class_fight_list_grade");
    }
}
