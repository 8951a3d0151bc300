/*
 * Opens the detail page for a tapped row of the homework list. The raw position is first shifted
 * past the list's header views, and the item is then read from the owner's adapter. An analytics
 * event is logged, and a HomeworkDetailFragment built with the item under "homeworkInfo" is pushed
 * through the owner's navigation.
 */
package com.cyvorio.rc.modules.homework;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.cyvorio.rc.base.bean.HomeworkInfo;
import com.cyvorio.rc.modules.dialog.AnalyticsHelper;

class HomeworkItemClickListener implements AdapterView.OnItemClickListener {
    final HomeworkListFragment owner;
    HomeworkItemClickListener(HomeworkListFragment f) {
        owner = f;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long l) {
        int count = owner.listView.getHeaderViewsCount();
        // Taps on header rows (positions below the header count) do nothing; e.g. with one header,
        // position 3 maps to adapter item 2.
        if (i >= count) {
            i = i - count;
            final HomeworkInfo info = (HomeworkInfo) owner.adapter.getItem(i);
            AnalyticsHelper.trackEvent("b_homework_list");
            Bundle args = new Bundle();
            args.putSerializable("homeworkInfo", info);
            HomeworkDetailFragment fragment =
                    (HomeworkDetailFragment) Fragment.instantiate(owner.getActivity(),
                                                        HomeworkDetailFragment.class.getName(),
                                                        args);
            owner.navigateTo(fragment);
        }
    }
}
