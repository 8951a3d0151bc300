/*
 * Five-column keypad of digits, x², a decimal point, delete, the operators +, - and /, and the
 * letters x, y and z. The first row holds 1, 2, 3 and a delete key of weight 2, and each other row
 * holds five weight-1 keys. Delete therefore spans the two right-hand columns below it. Keys in
 * those right-hand columns use the keyboard_bg_color_1 background and 0xffffeca4 lines, while the
 * first three keys of each row keep the default background.
 */
package com.cyvorio.rc.modules.keyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.knwbox.rc.stuent.pk.R;

public class NumericKeyBoard extends BaseKeyBoard {

    public NumericKeyBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildKeys();
    }

    public NumericKeyBoard(Context context) {
        super(context);
        buildKeys();
    }

    private void buildKeys() {
        addDivider();
        LinearLayout firstLine = createRow();
        firstLine.addView(createKey("1", 1, true, 0xfff4f4f4));
        firstLine.addView(createKey("2", 1, true, 0xfff4f4f4));
        firstLine.addView(createKey("3", 1, true, 0xfff4f4f4));
        // The row weights total 5, so delete takes 2/5 of the width, matching the + and x keys
        // beneath it.
        firstLine.addView(createKey("Del", R.drawable.keyboard_del,
                R.drawable.keyboard_bg_color_1, 2, false, 0xffffeca4));

        addDivider();
        LinearLayout secondLine = createRow();
        secondLine.addView(createKey("4", 1, true, 0xfff4f4f4));
        secondLine.addView(createKey("5", 1, true, 0xfff4f4f4));
        secondLine.addView(createKey("6", 1, true, 0xfff4f4f4));
        // An icon of -1 makes this a text key that still takes the given background drawable.
        secondLine.addView(createKey("+", -1, R.drawable.keyboard_bg_color_1,
                1, true, 0xffffeca4));
        secondLine.addView(createKey("x", -1, R.drawable.keyboard_bg_color_1,
                1, false, 0xffffeca4));

        addDivider();
        LinearLayout thirdLine = createRow();
        thirdLine.addView(createKey("7", 1, true, 0xfff4f4f4));
        thirdLine.addView(createKey("8", 1, true, 0xfff4f4f4));
        thirdLine.addView(createKey("9", 1, true, 0xfff4f4f4));
        thirdLine.addView(createKey("-", -1, R.drawable.keyboard_bg_color_1, 1,
                true, 0xffffeca4));
        thirdLine.addView(createKey("y", -1, R.drawable.keyboard_bg_color_1, 1,
                false, 0xffffeca4));

        addDivider();
        LinearLayout fourthLine = createRow();
        // A tap reports the two-character text x².
        fourthLine.addView(createKey("x²", 1, true, 0xfff4f4f4));
        fourthLine.addView(createKey("0", 1, true, 0xfff4f4f4));
        fourthLine.addView(createKey(".", 1, true, 0xfff4f4f4));
        fourthLine.addView(createKey("/", -1, R.drawable.keyboard_bg_color_1, 1,
                true, 0xffffeca4));
        fourthLine.addView(createKey("z", -1, R.drawable.keyboard_bg_color_1, 1,
                false, 0xffffeca4));

        addDivider();
    }

}
