/*
 * Base click listener that runs handleClick and catches and logs any Exception it throws.
 */
package com.cyvorio.rc.modules.jsbridge;

import android.view.View;

public abstract class SafeClickListener implements View.OnClickListener {

    public abstract void handleClick(View v);

    @Override
    public final void onClick(View v) {
        try {
            handleClick(v);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
