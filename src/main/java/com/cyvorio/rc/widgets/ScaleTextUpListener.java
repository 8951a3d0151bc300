package com.cyvorio.rc.widgets;

import com.b.a.a_2;
import com.b.a.b_2;
import com.solsabex.framework.log.Logger;

/**
 * Same as ScaleButtonUpListener, for ScaleTextView.
 */
class ScaleTextUpListener implements b_2 {
    final boolean performOnEnd;
    final ScaleTextView view;
    boolean clicked;
    ScaleTextUpListener(ScaleTextView scaleTextView, boolean onEnd) {
        this.view = scaleTextView;
        this.performOnEnd = onEnd;
        clicked = false;
    }
    @Override
    public void a(a_2 animator) {
        // Clears the flag at start so each release can click.
        clicked = false;
    }

    @Override
    public void c(a_2 animator) {
        com.b.c.a_2.b(view, 1.0f);
        com.b.c.a_2.c(view, 1.0f);
        Logger.log("jdoe", "performClick");
        // Clicks at most once per run, and only for ACTION_UP.
        if (performOnEnd && !clicked) {
            clicked = true;
            view.performClick();
        }
    }

    @Override
    public void d(a_2 animator) {

    }

    @Override
    public void b(a_2 animator) {

    }
}
