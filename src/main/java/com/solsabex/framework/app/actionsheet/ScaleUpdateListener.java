package com.solsabex.framework.app.actionsheet;

import com.b.a.at;

/**
 * Moves the container by half of its measured height times the animated value.
 */
class ScaleUpdateListener implements at {

    final ActionSheet owner;

    ScaleUpdateListener(ActionSheet actionsheet) {
        super();
        owner = actionsheet;
    }

    @Override
    public void a(com.b.a.am animation) {
        // Set by MeasureStartListener at animation start; 0 before then gives no movement.
        float factor = owner.measuredHeight;
        float value = (Float) animation.k();
        // Example: height 400 and value 0.5 give 400 * 0.5 / 2 = 100.
        com.b.c.a_2.e(owner.getContainerView(), value * factor / 2f);
    }
}
