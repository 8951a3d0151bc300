/*
 * Binds ranking entries into leaderboard rows with rank, crown image, avatar, name, school, score
 * and level. The top three ranks get a crown and resource-coloured score text; other ranks get no
 * crown and a fixed score colour. The row whose student id matches the signed-in user, compared
 * ignoring case, takes its avatar, name and school from the session user instead of the entry.
 * Views are cached per row in a holder stored as the view tag.
 */
package com.cyvorio.rc.modules.blockade.a;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsabex.framework.app.adapter.ListAdapter2;
import com.cyvorio.base.image.DisplayOptions;
import com.cyvorio.base.image.ImageLoader;
import com.cyvorio.rc.base.bean.RankItem;
import com.cyvorio.rc.base.model.UserItem;
import com.cyvorio.rc.modules.dialog.SessionUtils;
import com.knwbox.rc.stuent.pk.R;

public class RankAdapter extends ListAdapter2 {

	public RankAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RankViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.layout_rank_list_item, null);
			viewHolder = new RankViewHolder(this);
			viewHolder.index = (TextView) convertView.findViewById(R.id.rank_list_item_index);
			viewHolder.avatar = (ImageView) convertView.findViewById(R.id.rank_list_item_usericon);
			viewHolder.tiara = (ImageView) convertView.findViewById(R.id.rank_list_item_tiara);
			viewHolder.userName = (TextView) convertView.findViewById(R.id.rank_list_item_username);
			viewHolder.school = (TextView) convertView.findViewById(R.id.rank_list_item_school);
			viewHolder.score = (TextView) convertView.findViewById(R.id.rank_list_item_score);
			viewHolder.levelIcon = (ImageView) convertView.findViewById(R.id.rank_list_item_levelicon);
			viewHolder.scoreHint = (TextView) convertView.findViewById(R.id.rank_list_item_score_hint);
			viewHolder.levelText = (TextView) convertView.findViewById(R.id.rank_list_item_leveltxt);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (RankViewHolder) convertView.getTag();
		}

		RankItem item = (RankItem) getItem(position);
		viewHolder.index.setText(""+item.rank);
		// Both score colours are reset to the resource colour on every bind before the rank check.
		// Without this, a recycled row from a lower rank would keep the fixed colour on a
		// top-three row.
		viewHolder.score.setTextColor(mContext.getResources().getColor(R.color.color_82d02f));
		viewHolder.scoreHint.setTextColor(mContext.getResources().getColor(R.color.color_82d02f));
		// Ranks equal to "1", "2" and "3" show gold, silver and bronze crowns. Anything else hides
		// the crown and switches both score texts to the fixed colour.
		if("1".equals(item.rank)){
			viewHolder.tiara.setVisibility(View.VISIBLE);
			viewHolder.tiara.setImageResource(R.drawable.rank_list_item_tiara_gold);
		}else if("2".equals(item.rank)){
			viewHolder.tiara.setVisibility(View.VISIBLE);
			viewHolder.tiara.setImageResource(R.drawable.rank_list_item_tiara_silver);
		}else if("3".equals(item.rank)){
			viewHolder.tiara.setVisibility(View.VISIBLE);
			viewHolder.tiara.setImageResource(R.drawable.rank_list_item_tiara_bronze);
		}else{
			viewHolder.tiara.setVisibility(View.GONE);
			viewHolder.score.setTextColor( 0xff999999);
			viewHolder.scoreHint.setTextColor( 0xff999999);
		}

		// Fetched on every bind. The comparison below reads its userCode, so a current user with a
		// code must be available whenever rows are bound.
		UserItem currentUser = SessionUtils.getCurrentUser();

		// The current user's row shows the locally known profile instead of the list data
		if(currentUser.userCode.equalsIgnoreCase(item.studentId)){
			ImageLoader.getInstance().displayImage(currentUser.headPhoto, viewHolder.avatar, R.drawable.default_student_headphoto, new DisplayOptions());
			viewHolder.userName.setText(currentUser.userName);
			// For the signed-in user's row, the school shows only when both the session user and
			// the entry have one, and the text comes from the session user.
			if(!TextUtils.isEmpty(currentUser.school) && !TextUtils.isEmpty(item.school)){
				viewHolder.school.setText(currentUser.school);
				viewHolder.school.setVisibility(View.VISIBLE);
			}else{
				viewHolder.school.setVisibility(View.GONE);
			}
		}else{
			ImageLoader.getInstance().displayImage(item.headPhoto, viewHolder.avatar, R.drawable.default_student_headphoto,new DisplayOptions());
			viewHolder.userName.setText(item.userName);

			if(TextUtils.isEmpty(item.school)){
				viewHolder.school.setVisibility(View.GONE);
			}else{
				viewHolder.school.setText(item.school);
				viewHolder.school.setVisibility(View.VISIBLE);
			}
		}
		// A negative integral hides the score; zero and above show it, so 0 shows "0".
		if(item.integral < 0){
			viewHolder.score.setVisibility(View.GONE);
		}else{
			viewHolder.score.setVisibility(View.VISIBLE);
			viewHolder.score.setText(""+item.integral);
		}

		viewHolder.levelIcon.setImageResource(SessionUtils.getLevelDrawableId(item.gradeId));
		// The level text puts "Lv." before the grade id, so grade 3 shows "Lv.3" beside its level
		// icon.
		viewHolder.levelText.setText("Lv."+item.gradeId);
		return convertView;
	}
}
