/*
 * GridView whose measured height covers all its rows instead of being limited by the height its
 * parent offers.
 */
package com.cyvorio.rc.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class AccuracGridView extends GridView{
    public AccuracGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AccuracGridView(Context context) {
        super(context);
    }

    public AccuracGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //重新计算高度的测量模式
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >>
                2, MeasureSpec.AT_MOST);
        // The parent's height spec is replaced by AT_MOST Integer.MAX_VALUE >> 2. That is the
        // largest size the spec's 30 size bits can hold, because the top two bits store the mode.
        // Every row is therefore measured in full.
        heightMeasureSpec = expandSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
