/*
 * Binds PkPlayer items to list rows with the view-holder pattern. The first bind of a row inflates
 * the layout, looks up its child views once into a ClassPartnerHolder and stores that holder as
 * the row's tag. A recycled row reads the holder back. Each bind then fills the head photo, name,
 * level text and icon, leader badge and pending highlight from the player at that position.
 */
package com.cyvorio.rc.modules.classfight.adapter;

import android.content.Context;
import android.graphics.Color;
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

public class ClassPartnerListAdapter extends ListAdapter2 {

	public ClassPartnerListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {
		ClassPartnerHolder viewHolder = null;
		if (contentView == null) {
			viewHolder = new ClassPartnerHolder(this);
			contentView = View.inflate(context, R.layout.layout_class_partner_list_item, null);
			viewHolder.selectedIcon = contentView.findViewById(R.id.selected_icon);
			viewHolder.headImage = (ImageView) contentView.findViewById(R.id.student_head_image);
			viewHolder.nameText = (TextView) contentView.findViewById(R.id.student_name_text);
			viewHolder.levelText = (TextView) contentView.findViewById(R.id.student_level_text);
			viewHolder.levelIcon = (ImageView) contentView.findViewById(R.id.student_level_icon);
			viewHolder.leaderIcon = contentView.findViewById(R.id.is_leader_icon);
			// The else branch depends on this tag, so every row this adapter returns carries a
			// ClassPartnerHolder.
			contentView.setTag(viewHolder);
		} else {
			viewHolder = (ClassPartnerHolder) contentView.getTag();
		}

		PkPlayer student = (PkPlayer) getItem(position);
		ImageLoader.getInstance().displayImage(student.headPhoto, viewHolder.headImage, R.drawable.default_student_headphoto,
				new DisplayOptions());
		viewHolder.nameText.setText(student.userName);
		// A player at level 3 shows LV3.
		viewHolder.levelText.setText(("LV" + student.level));
		viewHolder.levelIcon.setImageResource(SessionUtils.getLevelDrawableId(student.level));
		// Both branches set visibility because a recycled row may still show the badge from its
		// previous player.
		if (student.isPresident) {
			viewHolder.leaderIcon.setVisibility(View.VISIBLE);
		} else {
			viewHolder.leaderIcon.setVisibility(View.GONE);
		}

		// The selected state and the name color both follow pending and are set on every bind, so
		// a reused row never keeps the previous player's highlight.
		viewHolder.selectedIcon.setSelected(student.pending);
		viewHolder.nameText
				.setTextColor(student.pending ? Color.rgb(130, 208, 47) : Color.rgb(120, 120, 120));

		if (student.available) {
		}
		return contentView;
	}
}
