/*
 * Callback that receives the text of each tapped keyboard key.
 */
package com.cyvorio.rc.modules.keyboard;

public abstract interface KeyListener {
    public abstract void onKeyClick(String text);
}
