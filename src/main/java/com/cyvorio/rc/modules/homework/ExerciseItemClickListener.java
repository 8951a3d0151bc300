/*
 * Opens the answer detail page for the exercise cell the user taps.
 */
package com.cyvorio.rc.modules.homework;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solsabex.framework.app.actionsheet.RequestFragment;

class ExerciseItemClickListener
        implements AdapterView.OnItemClickListener {
    private ExerciseListFragment owner;
    ExerciseItemClickListener(ExerciseListFragment owner) {
        this.owner = owner;
    }
    public void onItemClick(AdapterView<?> adapter, View arg1, int index, long arg3) {
        // Copying the list's arguments carries homeworkInfo along. The tapped position and the
        // whole loaded list let AnswerDetailFragment pick records.get(index) and show the total
        // count.
        Bundle bundle = new Bundle(owner.getArguments());
        bundle.putInt("index", index);
        bundle.putSerializable("result", owner.result);
        AnswerDetailFragment f = (AnswerDetailFragment) RequestFragment.newFragment(owner.getActivity(),
                AnswerDetailFragment.class, bundle);
        owner.navigateTo(f);
    }
}
