/*
 * Keyboard of four full-width rows for +, -, × and ÷ at the base key height, built top to bottom
 * in that order. Every key except ÷ draws a right-edge line, and all lines use the default
 * color_white_50 color.
 */
package com.cyvorio.rc.modules.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class MathKeyBoard extends BaseKeyBoard {

    public MathKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildKeys();
    }

    public MathKeyBoard(Context context) {
        super(context);
        buildKeys();
    }

    private void buildKeys() {
        addDivider();
        LinearLayout firstLine = createRow();
        firstLine.addView(createKey("+", 1, true));

        addDivider();
        LinearLayout secondLine = createRow();
        secondLine.addView(createKey("-", 1, true));

        addDivider();
        LinearLayout thirdLine = createRow();
        thirdLine.addView(createKey("×", 1, true));

        addDivider();
        LinearLayout fourthLine = createRow();
        fourthLine.addView(createKey("÷", 1, false));

        addDivider();
    }

}
