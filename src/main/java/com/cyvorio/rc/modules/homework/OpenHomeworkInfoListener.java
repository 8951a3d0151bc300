/*
 * Sliding-pane listener that opens a HomeworkDetailFragment for the held homework, through
 * MatchCoverFragment's navigation, when the pane closes and the held HomeworkFragment reports
 * itself finished. Opening and sliding are ignored.
 */
package com.cyvorio.rc.modules.homework;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.solsabex.framework.app.widget.SlidingPaneListener;
import com.cyvorio.rc.base.bean.HomeworkInfo;
import com.cyvorio.rc.modules.homework2.HomeworkFragment;

class OpenHomeworkInfoListener
    implements SlidingPaneListener
{

    /**
     * All three references are set at construction and are read only when the pane closes.
     */
    final MatchCoverFragment fragment;
    final HomeworkFragment homeworkFragment;
    final HomeworkInfo homeworkInfo;

    OpenHomeworkInfoListener(MatchCoverFragment matchcoverfragment, HomeworkFragment homeworkfragment, HomeworkInfo homeworkinfo)
    {
        fragment = matchcoverfragment;
        homeworkFragment = homeworkfragment;
        homeworkInfo = homeworkinfo;
    }

    public void onPanelClosed(View view)
    {
        // Nothing happens on close unless the homework fragment's isFinished returns true.
        if(homeworkFragment.isFinished())
        {
            // The detail fragment receives the homework under the key "homeworkInfo" and is
            // created with MatchCoverFragment's activity as its context.
            Bundle bundle = new Bundle();
            bundle.putSerializable("homeworkInfo", homeworkInfo);
            HomeworkDetailFragment homeworkdetailfragment = (HomeworkDetailFragment)Fragment.instantiate(fragment.getActivity(), HomeworkDetailFragment.class.getName(), bundle);
            fragment.navigateTo(homeworkdetailfragment);
        }
    }

    public void onPanelOpened(View view)
    {
    }

    public void onPanelSlide(View view, float f)
    {
    }
}
