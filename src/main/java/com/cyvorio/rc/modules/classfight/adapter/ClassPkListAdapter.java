/*
 * Binds ClassPkRecord items to match rows and reuses inflated rows through a ClassPkListHolder
 * stored as the row tag. For each row it formats the match time against the current time. It then
 * uses pkResult to choose the status icon, panel state, text color and the two side badges, and
 * fills in both sides' class photos, class names and school names. Rows are recycled, so every
 * view that one pkResult branch changes has to be set again on the next bind. That is why the
 * panel is reset before a branch is chosen.
 */
package com.cyvorio.rc.modules.classfight.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsabex.framework.app.adapter.ListAdapter2;
import com.cyvorio.base.image.DisplayOptions;
import com.cyvorio.base.image.ImageLoader;
import com.cyvorio.rc.base.bean.ClassPkRecord;
import com.cyvorio.rc.base.utils.TimeFormatUtils;
import com.knwbox.rc.stuent.pk.R;

public class ClassPkListAdapter extends ListAdapter2 {

	public ClassPkListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ClassPkListHolder viewHolder = null;
		if (contentView == null) {
			contentView = View.inflate(context, R.layout.layout_classpk_list_item, null);
			viewHolder = new ClassPkListHolder(this);
			contentView.setTag(viewHolder);
			viewHolder.panelView = contentView.findViewById(R.id.classpk_list_item_panel);
			viewHolder.timeText = (TextView) contentView.findViewById(R.id.classpk_list_item_time);
			viewHolder.statusIcon = (ImageView) contentView.findViewById(R.id.classpk_list_item_status);
			viewHolder.pkText = (TextView) contentView.findViewById(R.id.classpk_list_item_pk);
			viewHolder.myHeadImage = (ImageView) contentView.findViewById(R.id.classpk_list_item_my);
			viewHolder.otherHeadImage = (ImageView) contentView.findViewById(R.id.classpk_list_item_other);
			viewHolder.myClassNameText = (TextView) contentView.findViewById(R.id.classpk_list_item_my_classname);
			viewHolder.mySchoolNameText = (TextView) contentView.findViewById(R.id.classpk_list_item_my_schoolname);
			viewHolder.otherClassNameText = (TextView) contentView.findViewById(R.id.classpk_list_item_other_classname);
			viewHolder.otherSchoolNameText = (TextView) contentView.findViewById(R.id.classpk_list_item_other_schoolname);
			viewHolder.myStatusIcon = (ImageView) contentView.findViewById(R.id.class_list_item_my_status);
			viewHolder.otherStatusIcon = (ImageView) contentView.findViewById(R.id.class_list_item_other_status);
		} else {
			viewHolder = (ClassPkListHolder) contentView.getTag();
		}

		ClassPkRecord record = (ClassPkRecord) getItem(position);
		// The current time is divided by 1000 into whole seconds before it is passed along with
		// pkTime, so 12,345 ms becomes 12.
		viewHolder.timeText.setText(TimeFormatUtils.formatTime(record.pkTime, System.currentTimeMillis() / 1000));

		// Reset the panel to unselected with the default background first. Only the -1 and 0
		// branches change these, so without the reset a recycled row from such a match would keep
		// its highlight.
		viewHolder.panelView.setSelected(false);
		viewHolder.panelView.setBackgroundResource(R.drawable.classpk_list_item_bg);
		if (record.pkResult == -1) {
			viewHolder.statusIcon.setVisibility(View.VISIBLE);
			viewHolder.statusIcon.setImageResource(R.drawable.anim_select_partiner_icon);
			Drawable drawable = viewHolder.statusIcon.getDrawable();
			// The status drawable is started only when it is an AnimationDrawable; any other
			// drawable is left as it is.
			if (drawable != null && drawable instanceof AnimationDrawable) {
				((AnimationDrawable) drawable).start();
			}
			viewHolder.pkText.setTextColor(0xff82d02f);
			// Setting resource 0 on both side badges clears any win, failure or draw badge left by
			// a recycled row.
			viewHolder.myStatusIcon.setImageResource(0);
			viewHolder.otherStatusIcon.setImageResource(0);
			viewHolder.panelView.setSelected(true);
		} else if (record.pkResult == 0) {
			viewHolder.panelView.setBackgroundResource(R.drawable.classpk_list_item_ing_bg);
			viewHolder.statusIcon.setVisibility(View.VISIBLE);
			viewHolder.statusIcon.setImageResource(R.drawable.blocking_icon);
			viewHolder.pkText.setTextColor(0xff82d02f);
			viewHolder.myStatusIcon.setImageResource(0);
			viewHolder.otherStatusIcon.setImageResource(0);
			viewHolder.panelView.setSelected(true);
		} else if (record.pkResult == 1) {
			viewHolder.statusIcon.setVisibility(View.GONE);
			viewHolder.statusIcon.setBackgroundResource(0);
			viewHolder.pkText.setTextColor(0xffc1c1c1);
			viewHolder.myStatusIcon.setImageResource(R.drawable.classpk_win);
			viewHolder.otherStatusIcon.setImageResource(R.drawable.classpk_failure);
		} else if (record.pkResult == 2) {
			viewHolder.statusIcon.setVisibility(View.GONE);
			viewHolder.statusIcon.setBackgroundResource(0);
			viewHolder.pkText.setTextColor(0xffc1c1c1);
			viewHolder.myStatusIcon.setImageResource(R.drawable.classpk_failure);
			viewHolder.otherStatusIcon.setImageResource(R.drawable.classpk_win);
		} else if (record.pkResult == 3) {
			viewHolder.statusIcon.setVisibility(View.GONE);
			viewHolder.statusIcon.setBackgroundResource(0);
			viewHolder.pkText.setTextColor(0xffc1c1c1);
			viewHolder.myStatusIcon.setImageResource(R.drawable.classpk_draw);
			viewHolder.otherStatusIcon.setImageResource(R.drawable.classpk_draw);
		}

		// A pkResult outside -1 to 3 matches no branch, so the status icon, text color and side
		// badges keep whatever the reused row last showed.
		ImageLoader.getInstance().displayImage(record.headPhoto, viewHolder.myHeadImage, R.drawable.default_class_headphoto,
				new DisplayOptions());
		ImageLoader.getInstance().displayImage(record.pkHeadPhoto, viewHolder.otherHeadImage, R.drawable.default_class_headphoto,
				new DisplayOptions());
		viewHolder.myClassNameText.setText(record.className);
		viewHolder.mySchoolNameText.setText(record.schoolName);
		viewHolder.otherClassNameText.setText(record.pkClassName);
		viewHolder.otherSchoolNameText.setText(record.pkSchoolName);
		return contentView;
	}
}
