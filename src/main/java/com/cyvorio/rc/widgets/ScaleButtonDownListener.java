package com.cyvorio.rc.widgets;

import com.b.a.a_2;
import com.b.a.b_2;

/**
 * Press animation callbacks; the single-letter methods are the animator lifecycle hooks.
 */
class ScaleButtonDownListener implements b_2 {
    final ScaleButton button;
    ScaleButtonDownListener(ScaleButton scaleButton) {
        button = scaleButton;
    }
    @Override
    public void a(a_2 animator) {

    }

    @Override
    public void c(a_2 animator) {
        // Fixes the scale at 0.8 on both axes.
        com.b.c.a_2.b(button, 0.8f);
        com.b.c.a_2.c(button, 0.8f);
    }

    @Override
    public void d(a_2 animator) {
        // Restores scale without clicking.
        button.animateUp(false);
    }

    @Override
    public void b(a_2 animator) {

    }
}
