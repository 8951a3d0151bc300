/*
 * Handles clicks on the class screen owned by ClassGroupFragment by switching on the view id. The
 * fight button and the class head image each put owner.selectedClass under "class_info" in a
 * Bundle, build a fragment from it, hand it to owner.navigateTo and log an analytics event. The
 * fight button also records the PK time for the selected class id. The month selector shows
 * owner.monthPopup anchored to owner.monthLayout.
 */
package com.cyvorio.rc.modules.classgroup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.cyvorio.rc.modules.classfight.BlockHistoryFragment;
import com.cyvorio.rc.modules.classfight.ClassDetailFragment;
import com.cyvorio.rc.modules.dialog.AnalyticsHelper;
import com.knwbox.rc.stuent.pk.R;

class ClassInfoClickListener implements View.OnClickListener {
    final ClassGroupFragment owner;
    ClassInfoClickListener(ClassGroupFragment owner) {
       this.owner=owner;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_block_btn:
                Bundle bundle = new Bundle();
                bundle.putSerializable("class_info", owner.selectedClass);
                BlockHistoryFragment fragment = (BlockHistoryFragment) Fragment.instantiate(owner.getActivity(), BlockHistoryFragment.class.getName(), bundle);
                owner.navigateTo(fragment);
                owner.markPkTime(owner.selectedClass.classId);
                AnalyticsHelper.trackEvent("b_class_fight");
                break;
            case R.id.class_head_image:
                // With no class selected, a head image click opens nothing and logs no event.
                if (owner.selectedClass != null) {
                    Bundle b = new Bundle();
                    b.putSerializable("class_info", owner.selectedClass);
                    ClassDetailFragment classFragment = (ClassDetailFragment) Fragment.instantiate(
                            owner.getActivity(), ClassDetailFragment.class.getName(), b);
                    owner.navigateTo(classFragment);
                    AnalyticsHelper.trackEvent("b_class_info");
                }
                break;
            case R.id.select_month_layout:
                // A popup that is already showing is dismissed first, so the next check sees it
                // hidden and shows it again. A null popup skips both steps, but the event is still
                // tracked.
                if (owner.monthPopup != null && owner.monthPopup.isShowing()) {
                    owner.monthPopup.dismiss();
                }
                if (owner.monthPopup != null && !owner.monthPopup.isShowing()) {
                    owner.monthPopup.showAsDropDown(owner.monthLayout);
                }
                AnalyticsHelper.trackEvent("b_class_ChangeMonth");
                break;
        }
    }
}
