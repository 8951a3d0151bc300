package com.cyvorio.base.widget;

import android.view.View;

import com.b.a.am;
import com.b.a.at;

/**
 * Each frame sets the width and height to the start size times the animated value, e.g. 120×40 at
 * 0.5 becomes 60×20.
 */
class ScaleUpdateListener implements at {
    final HScrollLinearLayout layout;

    private final View view;

    private final int startWidth, startHeight;

    ScaleUpdateListener(HScrollLinearLayout layout, View view, int viewWidth, int viewHeight) {
        this.layout = layout;
        this.view = view;
        startWidth = viewWidth;
        startHeight = viewHeight;
    }

    @Override
    public void a(am animation) {
        final float percentage = ((Float) animation.k()).floatValue();

        view.getLayoutParams().width = (int) (startWidth * percentage);
        view.getLayoutParams().height = (int) (startHeight * percentage);
        // The same fraction is also applied to the view through com.b.c.a_2.a.
        com.b.c.a_2.a(view, percentage);

        view.requestLayout();
    }
}
