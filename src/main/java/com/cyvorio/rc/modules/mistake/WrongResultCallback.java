/*
 * Callbacks for the clear and OK actions of the wrong-result screen.
 */
package com.cyvorio.rc.modules.mistake;

public interface WrongResultCallback {
    void onClearClick(String panda);

    void onOkClick();
}
