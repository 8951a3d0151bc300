/*
 * Fills one list row per AnswerRecord, showing its 1-based answer number on a green or red round
 * background for right or wrong, plus a hint icon when the record has been redone. getView
 * inflates the row layout on first use and keeps the looked-up views in an ExerciseItemHolder
 * stored as the row's tag. A recycled row gets that holder back from the tag and is rebound.
 */
package com.cyvorio.rc.modules.homework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsabex.framework.app.adapter.BaseListAdapter;
import com.cyvorio.rc.base.bean.AnswerRecord;
import com.knwbox.rc.stuent.pk.R;

/**
 * 作业中每次答题的Item展示Adapter
 */
public class ExerciseItemAdapter extends BaseListAdapter {

    public ExerciseItemAdapter(Context context) {
        super(context);
    }
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ExerciseItemHolder exerciseItemHolder;
        // Only a freshly inflated row needs its child views looked up; a recycled convertView
        // already carries its holder.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_hw_base_exercise_item, null);
            exerciseItemHolder = new ExerciseItemHolder(this);
            convertView.setTag(exerciseItemHolder);
            exerciseItemHolder.indexText = (TextView) convertView.findViewById(R.id.tv_hw_base_exercise_item_index);
            exerciseItemHolder.bgImage = (ImageView) convertView.findViewById(R.id.iv_hw_base_exercise_item_bg);
            exerciseItemHolder.hintImage = (ImageView) convertView.findViewById(R.id.iv_hw_base_exercise_item_hint);
        } else {
            exerciseItemHolder = (ExerciseItemHolder) convertView.getTag();
        }
        AnswerRecord item = (AnswerRecord) getItem(position);
        // Position 0 shows as 1, position 4 as 5.
        exerciseItemHolder.indexText.setText("" + (position+1));
        if (item.isRight) {
            exerciseItemHolder.bgImage.setImageResource(R.drawable.ic_round_green);
        } else {
            exerciseItemHolder.bgImage.setImageResource(R.drawable.ic_round_red);
        }
        // Visibility is set both ways on every bind so a recycled row does not keep a hint from an
        // earlier record; a redoTimes of 0 or below hides it.
        exerciseItemHolder.hintImage.setVisibility(item.redoTimes > 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }

}
