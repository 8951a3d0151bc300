/*
 * Binds sections into mission rows whose layout depends on the section state. An unstarted section
 * shows a disabled button and an in-progress one shows an enabled start button. Any other state
 * shows a done panel with medal, accuracy, time and rank, plus PK and win buttons. Clicks reach
 * the listener set through setListener by way of small click objects that each hold the adapter
 * and the row's section.
 */
package com.cyvorio.rc.modules.blockade.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsabex.framework.app.adapter.ListAdapter2;
import com.cyvorio.rc.base.bean.SectionInfo;
import com.cyvorio.rc.base.utils.TimeFormatUtils;
import com.knwbox.rc.stuent.pk.R;

public class MissionAdapter extends ListAdapter2 {

	/**
	 * Read by the click objects when a button is clicked. It must be set before rows are bound,
	 * because getView attaches click handlers only when it is non-null.
	 */
	MissionActionListener listener;
	public MissionAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MissionViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.layout_mission_list_item, null);
			viewHolder = new MissionViewHolder(this);
			viewHolder.unfinishName = (TextView) convertView.findViewById(R.id.mission_list_item_unfinish_mission_name);
			viewHolder.unfinishView = convertView.findViewById(R.id.mission_list_item_unfinish);
			viewHolder.unfinishBtn = (TextView) convertView.findViewById(R.id.mission_list_item_unfinish_btn);
			viewHolder.doneView = convertView.findViewById(R.id.mission_list_item_done);
			viewHolder.doneMedal = (ImageView) convertView.findViewById(R.id.mission_list_item_done_medal_view);
			viewHolder.rightRate = (TextView) convertView.findViewById(R.id.mission_list_item_right_rate);
			viewHolder.spendTime = (TextView) convertView.findViewById(R.id.mission_list_item_spend_time);
			viewHolder.currentRank = (TextView) convertView.findViewById(R.id.mission_list_item_current_rank);
			viewHolder.donePkBtn = convertView.findViewById(R.id.mission_list_item_done_pk_btn);
			viewHolder.doneWinBtn = convertView.findViewById(R.id.mission_list_item_done_win_btn);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MissionViewHolder) convertView.getTag();
		}

		SectionInfo info = (SectionInfo) getItem(position);
		viewHolder.unfinishName.setText(info.sectionName);
		// State strings are matched exactly. "UnStart" and "Ing" show the unfinished panel; every
		// other value, null included, falls through to the done panel.
		if("UnStart".equals(info.state)){
			viewHolder.unfinishView.setVisibility(View.VISIBLE);
			viewHolder.doneView.setVisibility(View.GONE);
			viewHolder.unfinishBtn.setText("未开启");
			viewHolder.unfinishBtn.setBackgroundResource(R.drawable.mission_list_item_unstart_bg);
			viewHolder.unfinishBtn.setEnabled(false);
		}else if("Ing".equals(info.state)){
			viewHolder.unfinishView.setVisibility(View.VISIBLE);
			viewHolder.doneView.setVisibility(View.GONE);
			viewHolder.unfinishBtn.setText("闯关");
			viewHolder.unfinishBtn.setBackgroundResource(R.drawable.mission_list_item_doing_bg);
			viewHolder.unfinishBtn.setEnabled(true);
			if(listener != null){
				viewHolder.unfinishBtn.setOnClickListener(new StartClickListener(this, info));
			}
		}else{
			viewHolder.unfinishView.setVisibility(View.GONE);
			viewHolder.doneView.setVisibility(View.VISIBLE);
			// Medal types 0, 1 and 2 map to gold, silver and bronze images; any other value shows
			// the unfinished image.
			if(info.medalType == 0){
				viewHolder.doneMedal.setImageResource(R.drawable.mission_list_item_done_glod);
			}else if(info.medalType == 1){
				viewHolder.doneMedal.setImageResource(R.drawable.mission_list_item_done_silver);
			}else if(info.medalType == 2){
				viewHolder.doneMedal.setImageResource(R.drawable.mission_list_item_done_brzone);
			}else{
				viewHolder.doneMedal.setImageResource(R.drawable.mission_item_unfinish);
			}
			viewHolder.rightRate.setText(""+info.highRate);
			String time = TimeFormatUtils.formatDuration(info.spendTime);
			// A null result from formatDuration gets a fixed fallback text instead of the word
			// "null".
			if(time != null){
				viewHolder.spendTime.setText("用时："+time);
			}else{
				viewHolder.spendTime.setText("用时：未知");
			}
			viewHolder.currentRank.setText("排名："+info.currentRank+"名");
			// Each bind creates new click objects holding this row's section, so a recycled row's
			// buttons report the item now shown.
			if(listener != null){
				viewHolder.donePkBtn.setOnClickListener(new PkClickListener(this, info));
				viewHolder.doneWinBtn.setOnClickListener(new WinClickListener(this, info));
			}
		}
		return convertView;
	}
	
	public void setListener(MissionActionListener listener){
		this.listener = listener;
	}
}
