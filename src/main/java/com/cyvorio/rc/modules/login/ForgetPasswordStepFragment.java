/*
 * Base class for each reset step. It fetches the account service in onCreate and declares
 * validation and submission for subclasses to implement. It forwards validity to an optional
 * StepStateListener set by the host.
 */
package com.cyvorio.rc.modules.login;

import android.os.Bundle;

import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.cyvorio.rc.modules.login.auth.AccountService;

public abstract class ForgetPasswordStepFragment extends RequestFragment {

    /**
     * Obtained in onCreate from a named activity system service, so it is only available from then
     * on.
     */
    protected AccountService loginService;
    private StepStateListener stepListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleStyle(1);
        loginService = (AccountService) getActivity().
                getSystemService("com.knownbox.wb.teacher_login_service");
    }

    /**
     * 设置状态改变的监听器
     */
    public void setStepListener(StepStateListener stepListener) {
        this.stepListener = stepListener;
    }

    /**
     * 校验输入是否有效
     */
    public abstract boolean isStepValid();

    /**
     * 通知当前输入的有效性
     */
    public void notifyValidity() {
        // Without a listener, isStepValid is not called at all.
        if (stepListener != null) {
            stepListener.onStateChanged(isStepValid());
        }
    }

    /**
     * 手动通知状态改变
     */
    public void notifyStateChanged(boolean state) {
        if (stepListener != null) {
            stepListener.onStateChanged(state);
        }
    }

    /**
     * 步骤提交的执行方法
     */
    public abstract boolean submitStep();

    /**
     * 步骤显示时调用的方法
     */
    public void onStepShown(boolean fullShown) {
    }

}
