/*
 * Three-column keypad with 1 to 9 in three rows and a bottom row of ., 0 and a delete key. Every
 * key has weight 1, so each takes a third of its row, and all keys except delete share the
 * 0xfff4f4f4 line color.
 */
package com.cyvorio.rc.modules.keyboard;

import android.content.Context;
import android.widget.LinearLayout;

import com.knwbox.rc.stuent.pk.R;

public class NumberKeyBoard extends BaseKeyBoard {

    public NumberKeyBoard(Context context) {
        super(context);
        buildKeys();
    }

    private void buildKeys() {
        addDivider();
        LinearLayout firstLine = createRow();
        firstLine.addView(createKey("1", 1, true, 0xfff4f4f4));
        firstLine.addView(createKey("2", 1, true, 0xfff4f4f4));
        firstLine.addView(createKey("3", 1, true, 0xfff4f4f4));

        addDivider();
        LinearLayout secondLine = createRow();
        secondLine.addView(createKey("4", 1, true, 0xfff4f4f4));
        secondLine.addView(createKey("5", 1, true, 0xfff4f4f4));
        secondLine.addView(createKey("6", 1, true, 0xfff4f4f4));

        addDivider();
        LinearLayout thirdLine = createRow();
        thirdLine.addView(createKey("7", 1, true, 0xfff4f4f4));
        thirdLine.addView(createKey("8", 1, true, 0xfff4f4f4));
        thirdLine.addView(createKey("9", 1, true, 0xfff4f4f4));

        addDivider();
        LinearLayout fourthLine = createRow();
        fourthLine.addView(createKey(".", 1, true, 0xfff4f4f4));
        fourthLine.addView(createKey("0", 1, true, 0xfff4f4f4));
        // Drawn as the keyboard_del image on the keyboard_bg_color_1 background, yet a tap reports
        // "Del". It has no right-edge line, and its bottom line uses 0xffffeca4.
        fourthLine.addView(createKey("Del", R.drawable.keyboard_del,
                R.drawable.keyboard_bg_color_1, 1, false, 0xffffeca4));

        addDivider();
    }

}
