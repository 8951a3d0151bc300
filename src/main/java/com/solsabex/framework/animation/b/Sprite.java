/*
 * The base for every scene element. It holds an offset, an optional anchor, an optional parent and
 * a visibility flag, and computes its on-screen position and size from the shared manager's
 * bounds. Size falls back to the parent's size, or to the manager's bounds for a sprite without a
 * parent, unless fixedWidth or fixedHeight holds something other than -1. update only accumulates
 * elapsed time, and draw only outlines the sprite when a border paint is set; subclasses call both
 * before adding their own work.
 */
package com.solsabex.framework.animation.b;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.solsabex.framework.animation.AnimationManager;

import java.util.Random;

/**
 * 所有实体的基类
 */
public abstract class Sprite implements View.OnTouchListener {
    private static Random RANDOM = new Random();
    protected Anchor anchor = null;
    private Sprite parent;
    private float elapsed = 0;
    private Paint borderPaint;
    private int x = 0, y = 0;
    /**
     * -1 marks an unset fixed size, meaning the sprite inherits the parent's size.
     */
    private int fixedWidth = -1, fixedHeight = -1;
    private boolean visible = true;

    public void draw(Canvas canvas) {
        if (borderPaint != null) {
            canvas.drawRect(new Rect(getPosition().x, getPosition().y, getPosition().x + getWidth(), getPosition().y + getHeight()), borderPaint);
        }
    }

    public void update(float amount) {
        elapsed += amount;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setPosition(Point position) {
        this.x = position.x;
        this.y = position.y;
    }

    public int getWidth() {
        if (parent != null)
            return fixedWidth == -1 ? parent.getWidth() : fixedWidth;
        // A sprite without a parent takes the full manager bounds, or 0 before any bounds are
        // known.
        return AnimationManager.getInstance().getBounds() == null ? 0 : AnimationManager.getInstance().getBounds().width();
    }

    public int getHeight() {
        if (parent != null)
            return fixedHeight == -1 ? parent.getHeight() : fixedHeight;
        return AnimationManager.getInstance().getBounds() == null ? 0 : AnimationManager.getInstance().getBounds().height();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    public int toPx(float mm) {
        return AnimationManager.getInstance().toPx(mm);
    }

    /**
     * The position is the parent's position plus either the raw x, y offset or, when an anchor is
     * set, an alignment inside the parent's size or the manager's bounds. Anchored sprites ignore
     * the offset. When there are no bounds, it returns the raw offset, even for children.
     */
    public Point getPosition() {
        if (AnimationManager.getInstance().getBounds() == null)
            return new Point(x, y);
        int lw = AnimationManager.getInstance().getBounds().width();
        int lh = AnimationManager.getInstance().getBounds().height();
        int px = 0, py = 0;
        if (parent != null) {
            px += parent.getPosition().x;
            py += parent.getPosition().y;
        }
        if (anchor == null) {
            return new Point(px + x, py + y);
        }
        int pw = lw;
        int ph = lh;
        if (parent != null) {
            pw = parent.getWidth();
            ph = parent.getHeight();
        }
        switch (anchor) {
            case TOP_LEFT:
                return new Point(px, py);
            case TOP_CENTER:
                py += 0;
                return new Point(px + (pw - getWidth()) / 2, py);
            case TOP_RIGHT:
                py += 0;
                return new Point(px + pw - getWidth(), py);
            case CENTER_LEFT:
                return new Point(px, py + (ph - getHeight()) / 2);
            case CENTER_CENTER:
                // Example: a parent at (10, 20) with size 200×100 and a sprite of size 50×30 give
                // (10 + 75, 20 + 35) = (85, 55).
                return new Point(px + (pw - getWidth()) / 2, py + (ph - getHeight()) / 2);
            case CENTER_RIGHT:
                return new Point(px + pw - getWidth(), py + (ph - getHeight()) / 2);
            case BOTTOM_LEFT:
                py += 0;
                return new Point(px, py + ph - getHeight());
            case BOTTOM_CENTER:
                return new Point(px + (pw - getWidth()) / 2, py + ph - getHeight());
            case BOTTOM_RIGHT:
                return new Point(px + pw - getWidth(), py + ph - getHeight());
            default:
                return new Point(px + x, py + y);
        }
    }
}
