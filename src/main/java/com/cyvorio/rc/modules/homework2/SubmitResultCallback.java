/*
 * Completes a homework submission. Success marks the fragment finished, pushes the new score and
 * grade, broadcasts the homework as done with its right rate, and closes. Failure clears the
 * finished flag and closes.
 */
package com.cyvorio.rc.modules.homework2;

import com.cyvorio.rc.base.bean.ExamDetail;
import com.cyvorio.rc.modules.dialog.ActionBroadcaster;

class SubmitResultCallback implements AnswerCallback {
    final HomeworkFragment owner;

    SubmitResultCallback(HomeworkFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onSuccess(Object result) {
        ExamDetail examDetail = (ExamDetail) result;
        onSubmitSuccess(examDetail);
    }

    public void onSubmitSuccess(ExamDetail result) {
        // The flag is set before finish() is called, so it already holds when the fragment closes.
        owner.finished = true;
        // 更新积分服务缓存信息
        owner.integralService.getAnswerDispatcher().notifyAnswerChanged(result.userIntegral,
                result.gradeId, result.gradeName);
        // 作业提交完成
        ActionBroadcaster.sendHomeworkChanged(owner.homeworkId, "done",
                result.rightRate);
        owner.finish();
    }

    @Override
    public void onFailure() {
        owner.finished = false;
        owner.finish();
    }
}
