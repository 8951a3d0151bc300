/*
 * Keeps one shared instance that owns the scene root, the host view and the drawing bounds, and
 * routes touch and size events into that root. New bounds arrive through onBoundsChanged, which
 * stores them and ticks the root. Drawing and sprite layout read the same bounds back through
 * getBounds. isReady holds rendering back until the bounds are non-empty, a host and a root exist,
 * and the host is shown.
 */
package com.solsabex.framework.animation;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.solsabex.framework.animation.c.DensityUtil;

import java.util.Stack;

//== 该类为动画的管理类，作为动画的调度
//== 动画的调度，是通过 handle 发送消息来进行的
public class AnimationManager implements View.OnTouchListener, BoundsListener {
    private static AnimationManager instance = null;
    private volatile boolean running = true;
    private SceneRoot root;
    protected ViewHost host = null;
    private Rect bounds = null;
    @SuppressWarnings("unused")
    private int counter = 0;

    private AnimationManager() {
    }

    public static AnimationManager getInstance() {
        if (instance == null) {
            instance = new AnimationManager();
        }
        return instance;
    }

    private Stack history = new Stack();

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }

    public SceneRoot getRoot() {
        return root;
    }

    /**
     * Returns 0 until a host is set, because the conversion needs the host's Context.
     */
    public int toPx(float mm) {
        return host == null ? 0 : DensityUtil.toPx(host.getContext(), mm);
    }

    public Rect getBounds() {
        return bounds;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
        if (root != null) {
            root.attach(host, bounds);
        }
    }

    /**
     * Example: bounds (0, 0, 0, 480) have zero width, so this stays false and RenderHandler skips
     * drawing that frame.
     */
    public boolean isReady() {
        return bounds != null && bounds.width() > 0 && bounds.height() > 0
                && host != null && getRoot() != null && host.isShown();
    }

    @Override
    public void onBoundsChanged(Rect newBound) {
        setBounds(newBound);
        stop();
        SceneRoot root = getRoot();
        if (root != null) {
            root.tick();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        SceneRoot root = getRoot();
        return root != null ? root.onTouch(v, event) : false;
    }
}
