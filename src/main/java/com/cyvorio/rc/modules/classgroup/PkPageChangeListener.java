/*
 * Keeps the page-indicator children of hintPanel in step with the ViewPager by marking only the
 * child for the selected page as selected.
 */
package com.cyvorio.rc.modules.classgroup;

import android.support.v4.view.ViewPager;
import android.view.View;

class PkPageChangeListener implements ViewPager.OnPageChangeListener {

    final BlockadeFragment fragment;

    PkPageChangeListener(BlockadeFragment f) {
        fragment = f;
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < fragment.hintPanel.getChildCount(); i++) {
            View img = fragment.hintPanel.getChildAt(i);
            // The modulo lets page positions run past the number of indicators. For example, with
            // 3 children, page 4 selects child 1. With no children the loop body never runs, so no
            // division by zero occurs.
            if (i == position % fragment.hintPanel.getChildCount()) {
                img.setSelected(true);
            } else {
                img.setSelected(false);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
