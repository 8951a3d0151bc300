/*
 * Callback that receives qindex, index and the new answer value when an answer changes.
 */
package com.cyvorio.rc.modules.blockade.energy;

public interface AnswerListener {

    void onAnswerChanged(int qindex, int index, String value);

}
