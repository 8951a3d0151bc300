/*
 * Nine alignment positions of a sprite within its parent, forming a three-by-three grid.
 */
package com.solsabex.framework.animation.b;

/**
 * 精灵在父容器内的对齐位置
 */
public enum Anchor {
    TOP_LEFT, TOP_CENTER, TOP_RIGHT, CENTER_LEFT, CENTER_CENTER, CENTER_RIGHT, BOTTOM_LEFT, BOTTOM_CENTER, BOTTOM_RIGHT
}
