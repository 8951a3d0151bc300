/*
 * Runs once, just before the header point text is first drawn and its line count is known, to
 * decide whether the header can be expanded and collapsed.
 */
package com.cyvorio.rc.modules.homework;

import android.view.View;
import android.view.ViewTreeObserver;

class DetailPreDrawListener
        implements ViewTreeObserver.OnPreDrawListener {
    private HomeworkDetailFragment owner;
    DetailPreDrawListener(HomeworkDetailFragment owner) {
        this.owner = owner;
    }
    public boolean onPreDraw() {
        if(owner.headerPointText.getLineCount() > 1){
            owner.headerPointText.setMaxLines(1);
            owner.headerTopView.setOnClickListener(owner.clickListener);
            owner.headerSwitchImage.setVisibility(View.VISIBLE);
        }else{
            owner.headerTopView.setOnClickListener(null);
            owner.headerSwitchImage.setVisibility(View.GONE);
        }
        owner.headerPointText.getViewTreeObserver().removeOnPreDrawListener(this);
        // Removing itself here makes the check run only once. Returning false cancels this draw
        // pass, so the text is drawn again with the new line limit.
        return false;
    }
}
