/*
 * ListView that measures tall enough for all its items, ignoring the height limit passed in by its
 * parent.
 */
package com.cyvorio.rc.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AccuracListView extends ListView {
    public AccuracListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccuracListView(Context context) {
        super(context);
    }

    public AccuracListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry, because
        // its top two bits hold the mode. The list therefore reports its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >>
                2, MeasureSpec.AT_MOST);
        heightMeasureSpec = expandSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
