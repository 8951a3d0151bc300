/*
 * Binds ranking entries into simple rows showing avatar, user name and level, using the same
 * cached-holder reuse as the other list adapters here. Avatars load through the shared image
 * loader with a default head photo as placeholder. The grade id picks the level icon through
 * SessionUtils.
 */
package com.cyvorio.rc.modules.blockade.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsabex.framework.app.adapter.ListAdapter2;
import com.cyvorio.base.image.DisplayOptions;
import com.cyvorio.base.image.ImageLoader;
import com.cyvorio.rc.base.bean.RankItem;
import com.cyvorio.rc.modules.dialog.SessionUtils;
import com.knwbox.rc.stuent.pk.R;

public class LoserAdapter extends ListAdapter2 {

	public LoserAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LoserViewHolder viewHolder;
		// Views are looked up only when a row is first inflated; recycled rows read their holder
		// back from the tag.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.layout_loser_item, null);
			viewHolder = new LoserViewHolder(this);
			viewHolder.avatar = (ImageView) convertView.findViewById(R.id.loser_item_usericon);
			viewHolder.userName = (TextView) convertView.findViewById(R.id.loser_item_username);
			viewHolder.levelText = (TextView) convertView.findViewById(R.id.loser_item_level_txt);
			viewHolder.levelIcon = (ImageView) convertView.findViewById(R.id.loser_item_level_icon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (LoserViewHolder) convertView.getTag();
		}

		RankItem rankItem = (RankItem) getItem(position);
		ImageLoader.getInstance().displayImage(rankItem.headPhoto, viewHolder.avatar, R.drawable.default_student_headphoto, new DisplayOptions());
		viewHolder.userName.setText(rankItem.userName);
		// The level text is the grade id prefixed with "LV.", so grade id 5 shows "LV.5".
		viewHolder.levelText.setText("LV." + rankItem.gradeId);
		viewHolder.levelIcon.setImageResource(SessionUtils.getLevelDrawableId(rankItem.gradeId));
		return convertView;
	}
}
