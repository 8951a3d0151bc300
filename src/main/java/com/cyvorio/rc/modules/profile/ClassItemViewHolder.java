/*
 * Holds the text and divider views of one class list row, so a recycled row can be filled without
 * looking its views up again.
 */
package com.cyvorio.rc.modules.profile;

import android.view.View;
import android.widget.TextView;

class ClassItemViewHolder {

    public TextView classNameView;

    public TextView teacherNameView;

    public TextView classCodeView;

    public View dividerView;

    final ClassListAdapter classListAdapter;

    ClassItemViewHolder(ClassListAdapter parentAdapter) {
        this.classListAdapter = parentAdapter;
    }
}
