/*
 * Callback interface that reports four new integer edge coordinates through onBoundsChanged.
 */
package com.cyvorio.rc.widgets;

/**
 * 描述：边界范围监听器
 */
public interface BoundsListener {
    public void onBoundsChanged(int l, int t, int r, int b);
}
