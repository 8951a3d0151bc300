/*
 * Builds the rows of the joined-class list from ClassInfo items, reusing row views through
 * ClassItemViewHolder.
 */
package com.cyvorio.rc.modules.profile;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solsabex.framework.app.adapter.ListAdapter2;
import com.cyvorio.rc.base.model.ClassInfo;
import com.knwbox.rc.stuent.pk.R;

class ClassListAdapter extends ListAdapter2 {

    public ClassListAdapter(ClassListFragment classListFragment, Context context) {
        super(context);
        this.parent = classListFragment;
    }

    final ClassListFragment parent;

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        ClassItemViewHolder holder;
        // A new row is inflated and its views looked up once, then the holder is stored as the
        // view's tag; recycled rows get their holder back from the tag.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.layout_myclass_list_item, null);
            holder = new ClassItemViewHolder(this);
            holder.classNameView = (TextView) convertView.findViewById(R.id.myclass_list_item_classname);
            holder.teacherNameView = (TextView) convertView.findViewById(R.id.myclass_list_item_teachername);
            holder.classCodeView = (TextView) convertView.findViewById(R.id.myclass_list_item_classcode);
            holder.dividerView = convertView.findViewById(R.id.myclass_list_item_devider);
            convertView.setTag(holder);
        } else {
            holder = (ClassItemViewHolder) convertView.getTag();
        }

        ClassInfo item = (ClassInfo) getItem(index);
        holder.classNameView.setText(item.className);
        holder.teacherNameView.setText(item.teacherName);
        // The class code is shown after a fixed label, not on its own.
        holder.classCodeView.setText("班群号: " + item.classCode);
        // Only the last row hides its divider; with 3 items, index 2 hides it. The else branch is
        // needed because a recycled view may come from a row that was last and still have its
        // divider hidden.
        if (index == getCount() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
