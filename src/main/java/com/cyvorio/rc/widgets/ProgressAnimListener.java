package com.cyvorio.rc.widgets;

import com.b.a.a_2;
import com.b.a.b_2;

/**
 * Shows the given colour while animating, then restores the colour saved at construction.
 */
class ProgressAnimListener implements b_2 {
    final ScoreProgressBar bar;
    final int color;
    private int savedColor;

    ProgressAnimListener(ScoreProgressBar scoreProgressBar, int color) {
        bar = scoreProgressBar;
        this.color = color;
        // Saved when the animation is created, not when it starts.
        savedColor = bar.progressColor;
    }

    @Override
    public void a(a_2 animator) {
        bar.progressColor = color;
        bar.postInvalidate();
    }

    @Override
    public void b(a_2 animator) {

    }

    @Override
    public void c(a_2 animator) {
        // Snaps to the target progress whichever way the animation ends.
        bar.progressColor = savedColor;
        bar.animatedProgress = bar.progress;
        bar.postInvalidate();
    }

    @Override
    public void d(a_2 animator) {
        bar.progressColor = savedColor;
        bar.animatedProgress = bar.progress;
        bar.postInvalidate();
    }
}
