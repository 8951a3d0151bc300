/*
 * Handles the select-school button on the empty-school panel: it opens the profile edit page from
 * the school ranking fragment and records an analytics event.
 */
package com.cyvorio.rc.modules.blockade.ranking;

import android.support.v4.app.Fragment;
import android.view.View;

import com.cyvorio.rc.modules.dialog.AnalyticsHelper;
import com.cyvorio.rc.modules.profile.ProfileEditFragment;

/**
 * 选择学校点击事件
 */
class SelectSchoolClickListener implements View.OnClickListener {

    final SchoolRankFragment schoolFragment;

    SelectSchoolClickListener(SchoolRankFragment schoolFragment) {
        this.schoolFragment = schoolFragment;
    }

    @Override
    public void onClick(View view) {
        ProfileEditFragment f = (ProfileEditFragment) Fragment
                .instantiate(schoolFragment.getActivity(), ProfileEditFragment.class.getName());
        schoolFragment.navigateTo(f);
        AnalyticsHelper.trackEvent("b_me_set");
    }
}
