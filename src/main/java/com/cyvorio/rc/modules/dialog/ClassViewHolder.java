/*
 * Caches one class row's icon, name and divider views so recycled rows skip findViewById. The
 * adapter reference is stored but not read here.
 */
package com.cyvorio.rc.modules.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 班级列表项视图
 */
class ClassViewHolder {

    final ClassListAdapter adapter;
    public ImageView newIcon; //新的排行图标
    public TextView nameText;//班级名称

    public View divider;//分隔线

    ClassViewHolder(ClassListAdapter adapter) {
        this.adapter = adapter;
    }
}
