/*
 * A TextView that shows elapsed time as hours, minutes and seconds, with a TimerHandler created on
 * the main looper. Each refreshText call adds the wall-clock time since the previous call, and the
 * first call only records the starting time.
 */
package com.cyvorio.rc.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

public class TimerTextView extends TextView {
    private long elapsedMillis;
    private long lastTickMillis;
    private Handler handler;
    public TimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHandler();
    }

    private void initHandler() {
        handler = new TimerHandler(this, Looper.getMainLooper());
    }

    final void refreshText() {
        long currentTime = System.currentTimeMillis();
        if (lastTickMillis != 0) {
            elapsedMillis += currentTime - lastTickMillis;
        }
        lastTickMillis = currentTime;
        int total = (int)(elapsedMillis / 1000);
        int h = total / 3600;
        int m = (total - h * 3600) / 60;
        // The format is h'm"s with no padding: 3725000 ms gives a total of 3725 seconds, so h is
        // 1, m is 2, s is 5, and the text is 1'2"5.
        String text = new StringBuffer().append(h + "'")
                .append((m + "\"")).append(total - h * 3600 - m * 60 + "")
                .toString();
        setText(text);
    }
}
