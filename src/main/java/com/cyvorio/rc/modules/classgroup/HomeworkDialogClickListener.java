/*
 * Sliding-pane listener that openHomeworkDetail attaches to the HomeworkFragment it shows. When
 * the pane closes and that fragment reports it is finished, it pushes a HomeworkDetailFragment for
 * the same homework. Slide and open events are ignored.
 */
package com.cyvorio.rc.modules.classgroup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.solsabex.framework.app.widget.SlidingPaneListener;
import com.cyvorio.rc.base.bean.HomeworkInfo;
import com.cyvorio.rc.modules.homework.HomeworkDetailFragment;
import com.cyvorio.rc.modules.homework2.HomeworkFragment;

class HomeworkDialogClickListener implements SlidingPaneListener {

    final HomeworkListFragment owner;

    final HomeworkFragment dialog;

    final HomeworkInfo homework;

    HomeworkDialogClickListener(HomeworkListFragment owner, HomeworkFragment dialog, HomeworkInfo homework) {
        this.owner = owner;
        this.dialog = dialog;
        this.homework = homework;
    }
    @Override
    public void onPanelSlide(View view, float v) {
    }

    @Override
    public void onPanelOpened(View view) {
    }

    @Override
    public void onPanelClosed(View view) {
        // Closing the pane without finishing does nothing here, so the user stays where they were.
        if (dialog.isFinished()) {
            Bundle args = new Bundle();
            // Uses the same "homeworkInfo" key that the other openers in this package use when
            // passing the item to HomeworkDetailFragment.
            args.putSerializable("homeworkInfo", homework);

            HomeworkDetailFragment fragment = (HomeworkDetailFragment) Fragment.instantiate(owner.getActivity(),
                    HomeworkDetailFragment.class.getName(), args);

            owner.navigateTo(fragment);
        }
    }
}
