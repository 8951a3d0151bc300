/*
 * Adapter for class rows. Each row shows the ClassInfo's name, a new-result icon when hasPk is 1
 * and SessionUtils reports a new result, and a divider on every row except the last. Rows are
 * recycled through a ClassViewHolder stored in the view tag.
 */
package com.cyvorio.rc.modules.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsabex.framework.app.adapter.ListAdapter2;
import com.cyvorio.rc.base.model.ClassInfo;
import com.knwbox.rc.stuent.pk.R;

import java.util.List;

/**
 * 学生班级下拉列表适配器
 */
public class ClassListAdapter extends ListAdapter2 {

    public ClassListAdapter(Context context, List classes) {
        super(context);
        setItems(classes);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.classlist_popup_item, null);
            holder = new ClassViewHolder(this);
            holder.newIcon = (ImageView) convertView.findViewById(R.id.item_class_has_new);
            holder.nameText = (TextView) convertView.findViewById(R.id.item_class_name_text);
            holder.divider = convertView.findViewById(R.id.divider_line);
            convertView.setTag(holder);
        } else {
            holder = (ClassViewHolder) convertView.getTag();
        }
        ClassInfo item = (ClassInfo) getItem(position);
        holder.nameText.setText(item.className);
        //判断是否新的排行
        if (item.hasPk == 1 && SessionUtils.hasNewPkResult(item.classId)) {
            // Both branches set visibility, because a recycled row keeps the previous row's state.
            holder.newIcon.setVisibility(View.VISIBLE);
        } else {
            holder.newIcon.setVisibility(View.GONE);
        }

        // The divider is hidden only on the final row; with 3 items, position 2 gets no divider.
        if (position == getCount()-1) holder.divider.setVisibility(View.GONE);
        else holder.divider.setVisibility(View.VISIBLE);

        return convertView;
    }
}
