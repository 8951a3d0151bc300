/*
 * Lists the three transition styles that an action sheet can use.
 */
package com.solsabex.framework.app.actionsheet;

public enum TransitionStyle {
    STYLE_SCALE, STYLE_DROP, STYLE_BOTTOM
}
