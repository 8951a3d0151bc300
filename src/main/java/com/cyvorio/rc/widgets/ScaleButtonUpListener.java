package com.cyvorio.rc.widgets;

import com.b.a.a_2;
import com.b.a.b_2;
import com.solsabex.framework.log.Logger;

/**
 * Release animation callbacks; can click once when the animation ends.
 */
class ScaleButtonUpListener implements b_2 {
    final boolean performOnEnd;
    final ScaleButton button;
    boolean clicked;
    ScaleButtonUpListener(ScaleButton scaleButton, boolean onEnd) {
        button = scaleButton;
        this.performOnEnd = onEnd;
        clicked = false;
    }
    @Override
    public void a(a_2 animator) {
        // Reset so every run of the animation can click again.
        clicked = false;
    }

    @Override
    public void c(a_2 animator) {
        // Sets scale back to 1.0 on both axes.
        com.b.c.a_2.b(button, 1.0f);
        com.b.c.a_2.c(button, 1.0f);
        Logger.log("jdoe", "performClick");
        // The clicked flag keeps one run from clicking twice.
        if (performOnEnd && !clicked) {
            clicked = true;
            button.performClick();
        }
    }

    @Override
    public void d(a_2 animator) {

    }

    @Override
    public void b(a_2 animator) {

    }
}
