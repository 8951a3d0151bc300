/*
 * AnswerHolder that owns one AnswerDispatcher and returns that same instance on every call.
 */
package com.cyvorio.rc.modules.blockade.energy;

public class LocalAnswerHolder implements AnswerHolder {

    private AnswerDispatcher dispatcher = new AnswerDispatcher();

    @Override
    public AnswerDispatcher getAnswerDispatcher() {
        return dispatcher;
    }

}
