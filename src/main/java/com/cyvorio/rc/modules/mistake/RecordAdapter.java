/*
 * Draws rows of the wipe history: each row shows a record's time, its number of wiped questions
 * and the points gained. Row views are reused through a RecordViewHolder stored in the view's tag.
 */
package com.cyvorio.rc.modules.mistake;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsabex.framework.app.adapter.ListAdapter2;
import com.cyvorio.rc.base.bean.WipedHomework;
import com.cyvorio.rc.base.utils.TimeFormatUtils;
import com.knwbox.rc.stuent.pk.R;

class RecordAdapter extends ListAdapter2 {
    final WrongRecordFragment fragment;

    public RecordAdapter(WrongRecordFragment fragment, Context ctx) {
        super(ctx);
        this.fragment = fragment;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        RecordViewHolder holder;
        // A new row inflates the layout and caches its three text views in the holder. A recycled
        // row takes them back from its tag, skipping the findViewById lookups.
        if (view == null) {
            holder = new RecordViewHolder(this);
            view = View.inflate(context, R.layout.layout_wrong_record_list_item, null);
            holder.timeText = (TextView)view.findViewById(R.id.record_item_time);
            holder.countText = (TextView)view.findViewById(R.id.record_item_count);
            holder.integralText = (TextView)view.findViewById(R.id.record_item_integral);
            view.setTag(holder);
        } else {
            holder = (RecordViewHolder)view.getTag();
        }

        WipedHomework item = (WipedHomework)getItem(i);
        // addTime is in seconds
        if (item.addTime > 0) {
            // Scaled by 1000 into milliseconds before it is formatted.
            holder.timeText.setText(TimeFormatUtils.formatTime(item.addTime * 1000) + "");
        }
        holder.countText.setText(item.wipedNum + "");
        // Points show with a leading plus, for example an addIntegral of 5 shows as "+5".
        holder.integralText.setText("+" + item.addIntegral);
        return view;
    }
}
