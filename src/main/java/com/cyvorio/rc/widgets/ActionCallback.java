/*
 * Callback interface with one method, onAction, which takes no arguments and returns nothing.
 */
package com.cyvorio.rc.widgets;

public interface ActionCallback {
    public void onAction();
}
