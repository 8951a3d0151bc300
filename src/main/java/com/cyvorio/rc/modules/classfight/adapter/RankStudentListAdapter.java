/*
 * Binds PkPlayer items to ranking rows, inflating each row once and caching its views in a
 * RankStudentHolder kept as the row tag. Each bind fills in the head photo, name, level text and
 * icon, and integral text. It then styles the row by isPresident: the president gets a visible,
 * possibly animated leader image and one text color, and everyone else gets a hidden image and
 * another color.
 */
package com.cyvorio.rc.modules.classfight.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsabex.framework.app.adapter.ListAdapter2;
import com.cyvorio.base.image.DisplayOptions;
import com.cyvorio.base.image.ImageLoader;
import com.cyvorio.rc.base.bean.PkPlayer;
import com.cyvorio.rc.modules.dialog.SessionUtils;
import com.knwbox.rc.stuent.pk.R;

public class RankStudentListAdapter extends ListAdapter2 {

	public RankStudentListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		RankStudentHolder viewHolder;
		if (contentView == null) {
			viewHolder = new RankStudentHolder(this);
			contentView = View.inflate(context, R.layout.layout_rank_student_list_item, null);
			viewHolder.headImage = (ImageView) contentView.findViewById(R.id.rank_student_head_image);
			viewHolder.nameText = (TextView) contentView.findViewById(R.id.rank_student_name_text);
			viewHolder.levelText = (TextView) contentView.findViewById(R.id.rank_student_level_text);
			viewHolder.levelIcon = (ImageView) contentView.findViewById(R.id.rank_student_level_icon);
			viewHolder.leaderImage = (ImageView) contentView.findViewById(R.id.rank_students_leader_image);
			viewHolder.integralText = (TextView) contentView.findViewById(R.id.rank_integral_text);
			viewHolder.fengText = (TextView) contentView.findViewById(R.id.feng_text);
			contentView.setTag(viewHolder);
		} else {
			viewHolder = (RankStudentHolder) contentView.getTag();
		}

		PkPlayer student = (PkPlayer) getItem(position);
		// The head image is loaded only when the layout supplied that view; findViewById returns
		// null when the id is absent.
		if (viewHolder.headImage != null) {
			ImageLoader.getInstance().displayImage(student.headPhoto, viewHolder.headImage, R.drawable.default_student_headphoto,
				 new DisplayOptions());
		}
		viewHolder.nameText.setText(student.userName);
		// A player at level 3 shows Lv.3.
		viewHolder.levelText.setText("Lv." + student.level);
		viewHolder.levelIcon.setImageResource(SessionUtils.getLevelDrawableId(student.level));

		// Both branches set the leader image and all three text colors, so a recycled row never
		// keeps the previous player's styling.
		if (student.isPresident) {
			viewHolder.leaderImage.setVisibility(View.VISIBLE);
			Drawable drawable = viewHolder.leaderImage.getDrawable();
			// The leader image is started only when its drawable is an AnimationDrawable. Because
			// instanceof is false for null, a missing drawable is skipped.
			if (drawable instanceof AnimationDrawable) {
				((AnimationDrawable) drawable).start();
			}
			viewHolder.nameText.setTextColor(Color.rgb(130, 208, 47));
			viewHolder.integralText.setTextColor(Color.rgb(130, 208, 47));
			viewHolder.fengText.setTextColor(Color.rgb(130, 208, 47));
		} else {
			viewHolder.leaderImage.setVisibility(View.GONE);
			viewHolder.nameText.setTextColor(Color.rgb(120, 120, 120));
			viewHolder.integralText.setTextColor(Color.rgb(120, 120, 120));
			viewHolder.fengText.setTextColor(Color.rgb(120, 120, 120));
		}
		// Concatenation always produces a String, so the CharSequence overload of setText is used.
		// setText(int) would treat the number as a string resource id.
		viewHolder.integralText.setText("" + student.integral);
		return contentView;
	}
}
