/*
 * Keyboard of two full-width rows, √ and ×, with keys twice the base height; only √ draws a
 * right-edge line.
 */
package com.cyvorio.rc.modules.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class JudgeKeyBoard extends BaseKeyBoard {

    public JudgeKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildKeys();
    }

    public JudgeKeyBoard(Context context) {
        super(context);
        buildKeys();
    }

    private void buildKeys() {
        addDivider();
        LinearLayout firstLine = createRow();
        firstLine.addView(createKey("√", 1, true));

        addDivider();
        LinearLayout thirdLine = createRow();
        thirdLine.addView(createKey("×", 1, false));

        addDivider();
    }

    @Override
    public int getKeyHeight() {
        // A base height of 180 pixels gives 360.
        int i = super.getKeyHeight();
        return i * 2;
    }
}
