/*
 * Receives a reset step's input validity each time it is reported.
 */
package com.cyvorio.rc.modules.login;

public interface StepStateListener {

    void onStateChanged(boolean valid);

}
