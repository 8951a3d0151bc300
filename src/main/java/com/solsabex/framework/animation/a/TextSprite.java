/*
 * A sprite that draws a text string, with an optional icon drawable behind it, at its computed
 * position using its own paint. Its width and height come from measuring text with that paint and
 * are zero while the paint is unset. Nothing is drawn while the text is empty or the paint is
 * null.
 */
package com.solsabex.framework.animation.a;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.solsabex.framework.animation.b.Sprite;

public class TextSprite extends Sprite {
    private Paint paint;
    private String text;
    private Drawable icon;

    @Override
    public synchronized void draw(Canvas canvas) {
        super.draw(canvas);
        if (TextUtils.isEmpty(text) || paint == null) {
            return;
        }
        if (icon != null) {
            int x = getPosition().x;
            int y = getPosition().y;
            icon.setBounds(x, y, x + getWidth(), y + getHeight());
            icon.draw(canvas);
        }
        canvas.drawText(text, getPosition().x, getPosition().y, paint);
    }

    @Override
    public synchronized int getHeight() {
        return paint != null ? (int) paint.measureText("H") : 0;
    }

    @Override
    public synchronized int getWidth() {
        return paint != null && !TextUtils.isEmpty(text) ? (int) paint.measureText(text) : 0;
    }

    public synchronized void setText(String text) {
        this.text = text;
    }
}
