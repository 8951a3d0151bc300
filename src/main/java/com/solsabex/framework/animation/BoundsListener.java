/*
 * Callback that receives the drawing area's new rectangle when a hosting view changes size.
 */
package com.solsabex.framework.animation;

import android.graphics.Rect;

public interface BoundsListener {
    void onBoundsChanged(Rect bounds);
}
