/*
 * Caches a member row's avatar and name views, so ClassMemberAdapter looks them up only once per
 * row.
 */
package com.cyvorio.rc.modules.classfight.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ClassMemberHolder {
    final ClassMemberAdapter owner;
    public ImageView icon;

    public TextView username;

    ClassMemberHolder(ClassMemberAdapter adapter) {
        this.owner = adapter;
    }
}
