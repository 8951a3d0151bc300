/*
 * A sprite that holds child sprites and passes draw, update and touch on to them in list order,
 * after handling itself. draw skips null and invisible children, update reaches every child, and
 * touch stops at the first child that consumes the event. An exception thrown during a pass is
 * caught and ends that pass early, so later children are not reached.
 */
package com.solsabex.framework.animation;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.solsabex.framework.animation.b.Sprite;

import java.util.Iterator;
import java.util.List;

public class SpriteGroup extends Sprite implements View.OnTouchListener {
    private List children;

    /**
     * draw and update are synchronized on the group, so a render thread drawing and a tick
     * updating the same group take turns.
     */
    @Override
    public synchronized void draw(Canvas canvas) {
        super.draw(canvas);
        if (children != null) {
            try {
                Iterator it = children.iterator();
                while (it.hasNext()) {
                    Sprite sp = (Sprite) it.next();
                    if (sp != null && sp.isVisible()) {
                        sp.draw(canvas);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public synchronized void update(float amount) {
        super.update(amount);
        if (children != null) {
            try {
                Iterator it = children.iterator();
                while (it.hasNext()) {
                    ((Sprite) it.next()).update(amount);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (children == null) {
            return false;
        }
        try {
            Iterator it = children.iterator();
            while (it.hasNext()) {
                if (((Sprite) it.next()).onTouch(v, event)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }
}
