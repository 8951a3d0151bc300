/*
 * On each frame, moves the score panel up by panelHeight times the animated value. As the value
 * runs from 1 to 0, the panel ends at its laid-out place.
 */
package com.cyvorio.rc.modules.mistake;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

class ScoreUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final WrongResultFragment fragment;

    ScoreUpdateListener(WrongResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // slide the score panel in from above
        float translate = fragment.panelHeight * ((Float)(animator.getAnimatedValue())).floatValue();
        // For example, a height of 300 and a value of 0.5 give an offset of -150, half a panel
        // above its place.
        ViewHelper.setTranslationY(fragment.scorePanel, -translate);
    }
}
