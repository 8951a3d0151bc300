/*
 * Receives the current progress value together with its maximum.
 */
package com.cyvorio.rc.modules.blockade.energy;

public interface ProgressListener {

    void onProgressChanged(int cur, int max);

}
