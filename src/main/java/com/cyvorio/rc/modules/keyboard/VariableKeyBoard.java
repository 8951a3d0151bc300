/*
 * Keyboard of three full-width rows for x, y and z in the default line color, with keys four
 * thirds of the base height. z, at the bottom, draws no right-edge line.
 */
package com.cyvorio.rc.modules.keyboard;

import android.content.Context;
import android.widget.LinearLayout;

public class VariableKeyBoard extends BaseKeyBoard {
    public VariableKeyBoard(Context context) {
        super(context);
        buildKeys();
    }

    private void buildKeys() {
        addDivider();

        LinearLayout firstLine = createRow();
        firstLine.addView(createKey("x", 1, true));

        addDivider();

        LinearLayout secondLine = createRow();
        secondLine.addView(createKey("y", 1, true));

        addDivider();

        LinearLayout thirdLine = createRow();
        thirdLine.addView(createKey("z", 1, false));

        addDivider();
    }

    @Override
    public int getKeyHeight() {
        int i = super.getKeyHeight();
        return i * 4 / 3;
    }

}
