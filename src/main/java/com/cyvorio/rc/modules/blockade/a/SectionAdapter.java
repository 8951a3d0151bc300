/*
 * Binds mission items into section rows whose icon, progress text, title colour and enabled state
 * follow the item's state. The stage type set through setStageType picks the locked icon for rows
 * that are neither passed nor in progress. Setting the stage type redraws the list.
 */
package com.cyvorio.rc.modules.blockade.a;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsabex.framework.app.adapter.ListAdapter2;
import android.text.Html;
import com.cyvorio.rc.base.bean.MissionItem;
import com.knwbox.rc.stuent.pk.R;

public class SectionAdapter extends ListAdapter2 {

	/**
	 * Null until setStageType is called, so until then locked rows get the non-stone icon.
	 */
	private String stageType;
	public SectionAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SectionViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.layout_section_item, null);
			viewHolder = new SectionViewHolder(this);
			viewHolder.stateImage = (ImageView) convertView.findViewById(R.id.section_item_state_img);
			viewHolder.progress = (TextView) convertView.findViewById(R.id.section_item_progress);
			viewHolder.title = (TextView) convertView.findViewById(R.id.section_item_title);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SectionViewHolder) convertView.getTag();
		}

		MissionItem item = (MissionItem) getItem(position);
		viewHolder.title.setText(item.sectionName);
		if("Pass".equals(item.state)){
			viewHolder.stateImage.setImageResource(R.drawable.section_item_done_bg);			
			viewHolder.progress.setVisibility(View.GONE);
			viewHolder.title.setTextColor(0xff515151);
			// Passed and in-progress rows are enabled and locked rows are disabled. This is set on
			// every bind because recycled rows keep the previous value.
			convertView.setEnabled(true);
		}else if("Ing".equals(item.state)){
			viewHolder.stateImage.setImageResource(R.drawable.section_item_doing_bg);			
			convertView.setEnabled(true);
			viewHolder.progress.setVisibility(View.VISIBLE);
			// Progress renders the passed count and "/total" in two colours, so 2 of 5 shows "2"
			// followed by "/5".
			viewHolder.progress.setText(Html.fromHtml("<font color='#674d14'>"+item.passSection+"</font><font color='#dab926'>/"+item.totalSection+"</font>"));
			viewHolder.title.setTextColor(0xff515151);
		}else{
			// Only the exact value "Stone" picks the stone locked icon; any other type, null
			// included, gets the bronze one.
			if("Stone".equals(stageType))
				viewHolder.stateImage.setImageResource(R.drawable.section_item_unstart);
			else
				viewHolder.stateImage.setImageResource(R.drawable.section_item_unstart_bronze);
			viewHolder.title.setTextColor(0xffc1c1c1);
			convertView.setEnabled(false);
			viewHolder.progress.setVisibility(View.GONE);
		}

		return convertView;
	}

	public void setStageType(String stageType){
		this.stageType = stageType;
		this.notifyDataSetChanged();
	}
}
