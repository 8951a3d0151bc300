/*
 * Binds each grade's section progress into a list row. The row shows the grade name, a
 * passed/total count, an era label and icon, and connector lines that depend on the row's
 * position. A stone-era grade with nothing passed gets a highlighted style. Rows follow the
 * view-holder pattern: views are looked up once per inflated row, and every bound property is
 * reset on each call.
 */
package com.cyvorio.rc.modules.blockade.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsabex.framework.app.adapter.ListAdapter2;
import com.cyvorio.rc.base.bean.SectionProgress;
import com.knwbox.rc.stuent.pk.R;

public class GradeAdapter extends ListAdapter2 {

	public GradeAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GradeViewHolder viewHolder = null;
		// A fresh row is inflated and its child views are cached in a holder stored as the view
		// tag. A recycled row reads that holder back, so the tag must be set before the row can be
		// reused.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.layout_blockade_grade_list_item, null);
			viewHolder = new GradeViewHolder(this);
			viewHolder.gradeText = (TextView) convertView.findViewById(R.id.blockade_grade_list_item_grade);
			viewHolder.levelInfo = (TextView) convertView.findViewById(R.id.blockade_grade_list_item_levelinfo);
			viewHolder.stateInfo = (TextView) convertView.findViewById(R.id.blockade_grade_list_item_stateinfo);
			viewHolder.stateIcon = (ImageView) convertView.findViewById(R.id.blockade_grade_list_item_state);
			viewHolder.container = convertView.findViewById(R.id.blockade_grade_list_item);

			viewHolder.topLine = convertView.findViewById(R.id.blockade_grade_list_item_topline);
			viewHolder.bottomLine = convertView.findViewById(R.id.blockade_grade_list_item_bottomline);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (GradeViewHolder) convertView.getTag();
		}

		SectionProgress info = (SectionProgress) getItem(position);
		viewHolder.gradeText.setText(info.gradeName);
		// Shows passed over total, so 3 passed of 10 gives "3/10".
		viewHolder.levelInfo.setText(info.passSectionNum + "/" + info.totalSectionNum);
		// Only the exact string "Stone" selects the stone-era branch; any other value, null
		// included, gets the bronze label and icon. Within the stone era, the completion label
		// appears only when passed equals total.
		if ("Stone".equals(info.gameEra)) {
			if (info.totalSectionNum == info.passSectionNum) {
				viewHolder.stateInfo.setText("闯关成功");
			} else {
				viewHolder.stateInfo.setText("石器时代");
			}
			viewHolder.stateIcon.setImageResource(R.drawable.blockade_fish);
		} else {
			viewHolder.stateInfo.setText("青铜时代");
			viewHolder.stateIcon.setImageResource(R.drawable.blockade_bronze);
		}

		// The first row hides its top line and the last row hides its bottom line, so the
		// connector does not run past the list ends. With a single item, position 0 takes the
		// first branch, so that row keeps its bottom line.
		if (position == 0) {
			viewHolder.topLine.setVisibility(View.GONE);
			viewHolder.bottomLine.setVisibility(View.VISIBLE);
		} else if (position == getCount() - 1) {
			viewHolder.topLine.setVisibility(View.VISIBLE);
			viewHolder.bottomLine.setVisibility(View.GONE);
		} else {
			viewHolder.topLine.setVisibility(View.VISIBLE);
			viewHolder.bottomLine.setVisibility(View.VISIBLE);
		}

		// A stone-age grade with no section passed yet is shown highlighted
		if (info.passSectionNum == 0 && "Stone".equals(info.gameEra)) {
			viewHolder.gradeText.setSelected(true);
			viewHolder.levelInfo.setSelected(true);
			viewHolder.stateInfo.setSelected(true);
			viewHolder.container.setBackgroundResource(R.drawable.block_grade_list_item_u);
			viewHolder.stateIcon.setSelected(true);
		} else {
			viewHolder.gradeText.setSelected(false);
			viewHolder.levelInfo.setSelected(false);
			viewHolder.stateInfo.setSelected(false);
			viewHolder.container.setBackgroundResource(R.drawable.block_grade_list_item_i);
			viewHolder.stateIcon.setSelected(false);
		}
		return convertView;
	}
}
