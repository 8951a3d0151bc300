/*
 * Enter and exit animation kinds read by RequestFragment.createTranslate; ANIM_NONE yields no
 * animation.
 */
package com.solsabex.framework.app.actionsheet;

/**
 * 页面进出场动画类型
 */
public enum AnimType {
    ANIM_NONE, RIGHT_TO_LEFT, BOTTOM_TO_TOP
}
