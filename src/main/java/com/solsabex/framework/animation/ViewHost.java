/*
 * The two View methods that the manager needs from whichever view hosts the scene.
 */
package com.solsabex.framework.animation;

import android.content.Context;

public interface ViewHost {
    Context getContext();

    boolean isShown();
}
