package com.solsabex.framework.app.actionsheet;

import android.view.View;

/**
 * Records the container height when the animation starts, then makes the container visible.
 */
class MeasureStartListener implements com.b.a.b_2 {
    
    final ActionSheet owner;
    
    MeasureStartListener(ActionSheet actionsheet) {
        super();
        owner = actionsheet;
    }

	@Override
	public void a(com.b.a.a_2 arg0) {
        // Must run before ScaleUpdateListener reads measuredHeight, or the factor stays stale.
        owner.measuredHeight = owner.getContainerView()
                .getMeasuredHeight();
        owner.getContainerView().setVisibility(View.VISIBLE);
	}

	@Override
	public void b(com.b.a.a_2 arg0) {
	}

	@Override
	public void c(com.b.a.a_2 arg0) {
	}

	@Override
	public void d(com.b.a.a_2 arg0) {
	}

}
