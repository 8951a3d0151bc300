/*
 * Keyboard of three single-key rows, >, < and =, each a full-width key with a right-edge line,
 * taller than the base height.
 */
package com.cyvorio.rc.modules.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CompareKeyBoard extends BaseKeyBoard {

    public CompareKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildKeys();
    }

    public CompareKeyBoard(Context context) {
        super(context);
        buildKeys();
    }

    private void buildKeys() {
        addDivider();
        LinearLayout firstLine = createRow();
        firstLine.addView(createKey(">", 1, true));

        addDivider();
        LinearLayout thirdLine = createRow();
        thirdLine.addView(createKey("<", 1, true));

        addDivider();
        LinearLayout sixthLine = createRow();
        sixthLine.addView(createKey("=", 1, true));

        addDivider();
    }

    @Override
    public int getKeyHeight() {
        // Four thirds of the base height: a base of 180 pixels gives 180 * 4 / 3 = 240.
        int i = super.getKeyHeight();
        return i * 4 / 3;
    }
}
