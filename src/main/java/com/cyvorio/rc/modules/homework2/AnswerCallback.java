/*
 * Reports an answer session's outcome: a result object, or failure without one.
 */
package com.cyvorio.rc.modules.homework2;

/**
 * 此类描述的是： 答题回调接口定义
 */
public interface AnswerCallback {

    void onSuccess(Object result);

    void onFailure();
}
