/*
 * Routes a tap on a homework list row by the item's itemType. Type 0 opens HomeworkDetailFragment
 * and type 1 opens the homework module's HomeworkListFragment. Type 2 either opens
 * HomeworkDetailFragment directly or first starts a match-status request whose result picks the
 * screen. Header rows and other types do nothing.
 */
package com.cyvorio.rc.modules.classgroup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.cyvorio.rc.base.bean.HomeworkInfo;
import com.cyvorio.rc.modules.homework.HomeworkDetailFragment;
import com.cyvorio.rc.modules.dialog.AnalyticsHelper;

class HomeworkItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    final HomeworkListFragment owner;

    HomeworkItemClickListener(HomeworkListFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {

        // Taps that arrive before the list or adapter exist are dropped.
        if (owner.listView == null || owner.adapter == null) return;

        // ListView positions include header views, so they are subtracted to index the adapter.
        // For example, with the one panel header added in onViewCreated, position 3 maps to
        // adapter item 2.
        int headerCount = owner.listView.getHeaderViewsCount();

        // Positions below the header count are header rows, which have their own click listener.
        if (position < headerCount) return;

        HomeworkInfo h = (HomeworkInfo) owner.adapter.getItem(position - headerCount);

        if (h.itemType == 0) {
            AnalyticsHelper.trackEvent("b_homework_list");
            Bundle bundle = new Bundle();
            bundle.putSerializable("homeworkInfo", h);
            final HomeworkDetailFragment fragment = (HomeworkDetailFragment) Fragment.instantiate(owner.getActivity(),
                    HomeworkDetailFragment.class.getName(), bundle);
            owner.navigateTo(fragment);
        } else if (h.itemType == 1) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("homeworkInfo", h);
            com.cyvorio.rc.modules.homework.HomeworkListFragment fragment = (com.cyvorio.rc.modules.homework.HomeworkListFragment) Fragment.instantiate(owner.getActivity(),
                    com.cyvorio.rc.modules.homework.HomeworkListFragment.class.getName(), bundle);
            owner.navigateTo(fragment);
        } else if (h.itemType == 2) {
            // 直接进入练习列表，否则先请求作业状态
            if (h.status == 2 || h.homeworkType == 1) {
                owner.openHomeworkList(h);
            } else {
                owner.loadData(Integer.MAX_VALUE, 2, h);
            }
        }
    }
}
