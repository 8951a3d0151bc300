/*
 * Per-frame update for the drop enter animation that moves the sheet's panel up by half of the
 * screen height plus panel height, scaled by the animated value.
 */
package com.solsabex.framework.app.actionsheet;

import com.solsabex.framework.utils.UiUtils;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ActionSheet host;

    SlideUpdateListener(ActionSheet sheet) {
        host = sheet;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        float f = UiUtils.getScreenHeight(host.getHostActivity());
        f += ((ActionSheet) host).measuredHeight;
        // The value runs from 1 to 0: with a 1920 px screen and a 600 px panel the first frame
        // sets translationY to -1260 and the last to 0, ending at the laid-out position.
        float translationY = f * ((Float) animator.getAnimatedValue()).floatValue() / 2.0F;
        ViewHelper.setTranslationY(host.container, -translationY);
    }
}
