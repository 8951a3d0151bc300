/*
 * Opens a homework's detail page after its HomeworkFragment pane closes, navigating through the
 * list fragment that is reached via the select listener that created this callback.
 */
package com.cyvorio.rc.modules.homework;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.solsabex.framework.app.widget.SlidingPaneListener;
import com.cyvorio.rc.base.bean.HomeworkInfo;
import com.cyvorio.rc.modules.homework2.HomeworkFragment;

/**
 * Sliding-pane listener for a started homework; only the pane closing acts, opening and sliding are ignored.
 */
class HomeworkStartCallback implements SlidingPaneListener {

    /**
     * Used only to reach the list fragment (outer.owner) for its activity and its navigation.
     */
    final HomeworkSelectListener outer;
    final HomeworkFragment matchFragment;
    final HomeworkInfo homework;
    HomeworkStartCallback(HomeworkSelectListener outer,
                          HomeworkFragment matchFragment,
                          HomeworkInfo homework) {
        this.outer = outer;
        this.matchFragment = matchFragment;
        this.homework = homework;
    }

    @Override
    public void onPanelOpened(View panel) {
    }

    @Override
    public void onPanelSlide(View panel, float yRate) {

    }

    @Override
    public void onPanelClosed(View panel) {
        // Closing the pane before the homework is finished leaves the user on the list. Only a
        // finished homework leads to the detail fragment, which is built with the same
        // "homeworkInfo" key that the list's row tap uses.
        if (matchFragment.isFinished()) {
            Bundle args = new Bundle();
            args.putSerializable("homeworkInfo", homework);
            HomeworkDetailFragment fragment =
                    (HomeworkDetailFragment) Fragment.instantiate(outer.owner.getActivity(),
                                                        HomeworkDetailFragment.class.getName(),
                                                        args);
            outer.owner.navigateTo(fragment);
        }
    }
}
