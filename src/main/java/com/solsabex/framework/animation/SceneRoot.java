/*
 * The top sprite group of the scene, which advances itself from wall-clock time and keeps an
 * optional FPS label near its bottom-left edge.
 */
package com.solsabex.framework.animation;

import android.graphics.Point;
import android.graphics.Rect;

import com.solsabex.framework.animation.a.TextSprite;

public class SceneRoot extends SpriteGroup {
    private long lastFrameTime;
    private TextSprite fpsLabel;

    /**
     * Measures the milliseconds since the previous call and passes them to update. Example: calls
     * at 1000 and 1050 give update(50) and a label of 1000 / 50 = 20 FPS. A lastFrameTime of 0 or
     * -1 only records the time.
     */
    public void tick() {
        if (AnimationManager.getInstance().isReady()) {
            if (AnimationManager.getInstance().isRunning()) {
                lastFrameTime = -1;
            } else {
                long now = System.currentTimeMillis();
                if (lastFrameTime > 0) {
                    update(now - lastFrameTime);
                    // The now != lastFrameTime check avoids a long division by zero when two ticks
                    // land in the same millisecond.
                    if (AnimationConfig.showFps && fpsLabel != null
                            && now != lastFrameTime) {
                        fpsLabel.setText(1000 / (now - lastFrameTime) + " FPS");
                    }
                }

                lastFrameTime = now;
            }
        }
    }

    @Override
    public synchronized void update(float amount) {
        if (!AnimationManager.getInstance().isReady())
            return;

        if (fpsLabel != null) {
            fpsLabel.setPosition(new Point(0, (getHeight() - toPx(20))));
        }
        super.update(amount);
    }

    public void attach(ViewHost root, Rect bound) {
    }
}
