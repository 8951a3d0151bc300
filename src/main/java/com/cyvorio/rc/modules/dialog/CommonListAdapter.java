/*
 * Adapter for generic dialog rows built from CommonListItem: an optional icon, a title, an
 * optional description and a divider. Recycled rows reuse a CommonListViewHolder from the view
 * tag. Every optional part has its visibility set on each bind, so a reused row shows no leftover
 * content.
 */
package com.cyvorio.rc.modules.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsabex.framework.app.adapter.ListAdapter2;
import com.knwbox.rc.stuent.pk.R;

public class CommonListAdapter extends ListAdapter2 {

    public CommonListAdapter(Context context) {
        super(context);
    }

    /**
     * 布局文件
     * @return R.layout.dialog_common_list_item;
     */
    public int getItemLayoutId(){
        // Subclasses can override this to supply another layout. It must contain the same view
        // ids, because getView looks the views up by these ids.
        return R.layout.dialog_common_list_item;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        CommonListViewHolder holder = null;
        if(view == null){
            view = View.inflate(context, getItemLayoutId(), null);
            holder = new CommonListViewHolder(this);
            holder.iconView = (ImageView) view.findViewById(R.id.dialog_common_list_item_icon);
            holder.titleText = (TextView) view.findViewById(R.id.dialog_common_list_item_title);
            holder.descText = (TextView) view.findViewById(R.id.dialog_common_list_item_desc);
            holder.dividerView = view.findViewById(R.id.dialog_common_list_item_devider);
            view.setTag(holder);
        } else {
            holder = (CommonListViewHolder) view.getTag();
        }
        CommonListItem item = (CommonListItem) getItem(position);
        // A resource id of 0 or below means no icon.
        if(item.iconResId > 0){
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(item.iconResId);
        } else {
            holder.iconView.setVisibility(View.GONE);
        }
        holder.titleText.setText(item.title);
        // A null or empty desc hides the description view.
        if(!TextUtils.isEmpty(item.desc)){
            holder.descText.setVisibility(View.VISIBLE);
            holder.descText.setText(item.desc);
        }else{
            holder.descText.setVisibility(View.GONE);
        }
        // INVISIBLE rather than GONE keeps the last row's layout space for the divider.
        if(position == getCount() - 1) holder.dividerView.setVisibility(View.INVISIBLE);
        else holder.dividerView.setVisibility(View.VISIBLE);
        return view;
    }
}
