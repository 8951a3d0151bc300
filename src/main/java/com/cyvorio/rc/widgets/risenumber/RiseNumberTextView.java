/*
 * Animates its text from a start number to a target number over 800 ms. Set both numbers, then
 * call start; each update writes the current whole number as text.
 */
package com.cyvorio.rc.widgets.risenumber;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * 数字从起始值滚动增加到目标值的文本：先设起始值、目标值，再 start()。
 */
public class RiseNumberTextView extends TextView {

    private int fromNumber;
    private int toNumber;
    private long duration = 800L;

    public RiseNumberTextView(Context context) {
        super(context);
    }

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFromNumber(int number) {
        fromNumber = number;
    }

    public void withNumber(int number) {
        toNumber = number;
    }

    public void start() {
        // A new animator is made on each call, so it uses the numbers set at that moment; for 0 to
        // 120 the text steps through whole numbers up to 120.
        ValueAnimator animator = ValueAnimator.ofInt(fromNumber, toNumber);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The animated value is an Integer, so the text never shows decimals.
                setText(String.valueOf(animation.getAnimatedValue()));
            }
        });
        animator.start();
    }
}
