/*
 * When a DragablePanel's animation ends, sets the target view's resting place: it clears the X
 * translation and replaces it with a right margin for the side chosen by leftSide.
 */
package com.cyvorio.rc.widgets;

import android.widget.RelativeLayout;

import com.cyvorio.base.utils.DensityUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewHelper;

class PanelAnimatorListener implements Animator.AnimatorListener {
    final DragablePanel panel;

    PanelAnimatorListener(DragablePanel panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.panel.target.getLayoutParams();
        ViewHelper.setTranslationX(this.panel.target, 0f);
        if (panel.leftSide) {
            // On the left side, the margin pushes the target to the left edge, 6dp in; with panel
            // width 1080, target width 200 and 6dp equal to 18px, rightMargin is 862.
            params.rightMargin = (panel.getWidth() - this.panel.target.getWidth()) - DensityUtil.dipToPx(6f);
        } else {
            params.rightMargin = DensityUtil.dipToPx(6f);
        }
        panel.requestLayout();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }
}
