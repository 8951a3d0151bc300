/*
 * List adapter that shows each StudentBrief as an avatar and a name. It reuses recycled rows
 * through a ClassMemberHolder stored in the row's tag.
 */
package com.cyvorio.rc.modules.classfight.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsabex.framework.app.adapter.ListAdapter2;
import com.cyvorio.base.image.DisplayOptions;
import com.cyvorio.base.image.ImageLoader;
import com.cyvorio.rc.base.bean.StudentBrief;
import com.knwbox.rc.stuent.pk.R;

public class ClassMemberAdapter extends ListAdapter2 {

    public ClassMemberAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassMemberHolder holder = null;
        // A new row is inflated and its views are looked up once. A recycled row reuses the holder
        // from its tag, so convertView must come from this same adapter.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.layout_classpk_detail_user_item, null);
            holder = new ClassMemberHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.classpk_detail_user_item_icon);
            holder.username = (TextView) convertView.findViewById(R.id.classpk_detail_user_item_username);
            convertView.setTag(holder);
        } else {
            holder = (ClassMemberHolder) convertView.getTag();
        }
        StudentBrief data = (StudentBrief) getItem(position);
        // Every bind sets both the avatar and the name, so a recycled row keeps nothing from its
        // previous student.
        ImageLoader.getInstance().displayImage(data.headPhoto, holder.icon, R.drawable.default_student_headphoto, new DisplayOptions());
        holder.username.setText(data.studentName);
        return convertView;
    }

}
