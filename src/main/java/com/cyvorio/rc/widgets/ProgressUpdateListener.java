package com.cyvorio.rc.widgets;

import com.b.a.am;
import com.b.a.at;

/**
 * Copies each animated value into the bar.
 */
class ProgressUpdateListener implements at {
    final ScoreProgressBar bar;
    ProgressUpdateListener(ScoreProgressBar bar) {
        this.bar = bar;
    }
    @Override
    public void a(am animator) {
        // The cast needs the animator to produce Float values.
        bar.animatedProgress = (Float) animator.k();
        bar.postInvalidate();
    }
}
