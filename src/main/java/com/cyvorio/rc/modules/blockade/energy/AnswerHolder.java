/*
 * Gives access to the AnswerDispatcher through which answer changes are broadcast.
 */
package com.cyvorio.rc.modules.blockade.energy;

public interface AnswerHolder {

    AnswerDispatcher getAnswerDispatcher();

}
