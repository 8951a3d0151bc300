/*
 * Opens a history record's homework result page. On click it logs an analytics event, builds a
 * ProfileWebFragment pointed at that record's homework id with an empty title, and navigates the
 * history screen to it.
 */
package com.cyvorio.rc.modules.mistake;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.solsabex.framework.app.actionsheet.NavigableFragment;
import com.cyvorio.rc.base.bean.WipedHomework;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.classgroup.ProfileWebFragment;
import com.cyvorio.rc.modules.dialog.AnalyticsHelper;

class RecordItemClickListener implements AdapterView.OnItemClickListener {
    final WrongRecordFragment fragment;

    RecordItemClickListener(WrongRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        AnalyticsHelper.trackEvent("b_homework_mistakecleaning_history_details");
        // The clicked row's record, taken from the list's adapter data.
        WipedHomework homework = (WipedHomework)adapterView.getItemAtPosition(i);
        Bundle args = new Bundle();
        // The page fragment reads its URL and title from these two argument keys.
        args.putString("weburl", ApiUrls.getHomeworkResultPageUrl(homework.homeworkId));
        args.putString("title", "");
        ProfileWebFragment fragment1 = (ProfileWebFragment)Fragment.instantiate(fragment.getActivity(),
                ProfileWebFragment.class.getName(), args);
        // The cast lets the history fragment push the page onto its navigation stack.
        fragment.navigateTo((NavigableFragment) fragment1);
    }
}
