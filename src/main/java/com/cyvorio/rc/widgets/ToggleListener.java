/*
 * Callback reporting through onToggle whether the state is now open.
 */
package com.cyvorio.rc.widgets;

/**
 * 描述：开关监听器
 */
public interface ToggleListener {
    public void onToggle(boolean open);
}
