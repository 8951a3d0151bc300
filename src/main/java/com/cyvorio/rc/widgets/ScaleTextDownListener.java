package com.cyvorio.rc.widgets;

import com.b.a.a_2;
import com.b.a.b_2;

/**
 * Same as ScaleButtonDownListener, for ScaleTextView.
 */
class ScaleTextDownListener implements b_2 {
    final ScaleTextView view;

    ScaleTextDownListener(ScaleTextView scaleTextView) {
        this.view = scaleTextView;
    }

    @Override
    public void a(a_2 animator) {

    }

    @Override
    public void c(a_2 animator) {
        // Holds the 0.8 scale on both axes.
        com.b.c.a_2.b(view, 0.8f);
        com.b.c.a_2.c(view, 0.8f);
    }

    @Override
    public void d(a_2 animator) {
        // Restores scale and passes false, so no click.
        view.animateUp(false);
    }

    @Override
    public void b(a_2 animator) {

    }
}
