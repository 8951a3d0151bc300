/*
 * Second registration screen: shows where the code was sent, starts a 60-second countdown at once,
 * and lets the user resend, submit or call customer service through one click listener. A resend
 * runs through loadData and restarts the countdown on success. The progress dialog is shown and
 * hidden through ProgressTask, which posts the change to the UI thread so worker callbacks can use
 * it. The back key asks for confirmation unless skipBackDialog is set, and the countdown and
 * progress dialog are released when the view is destroyed.
 */
package com.cyvorio.rc.modules.login.regist;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.error.ErrorManager;
import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.utils.UiThreadHandler;
import com.cyvorio.rc.base.bean.MobileCode;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.dialog.DialogButtonCallback;
import com.cyvorio.rc.modules.dialog.DialogFactory;
import com.cyvorio.rc.modules.login.auth.AccountService;
import com.cyvorio.rc.modules.login.auth.AuthCallback;
import com.cyvorio.rc.widgets.CleanableEditText;
import com.cyvorio.rc.widgets.CountdownTimer;
import com.knwbox.rc.stuent.pk.R;

/**
 * 注册第二步：输入短信验证码完成注册，60 秒后可重发
 */
public class RegisterCodeFragment extends RequestFragment {

    /**
     * Shown with dashes in the dialog and dialed with them removed.
     */
    private static final String SERVICE_PHONE = "400-123-4567";

    AccountService loginService;
    AuthCallback loginCallback = new RegisterCallback(this);
    CleanableEditText codeEdit;
    TextView timerText;
    View timerLayout;
    View resendLayout;
    /**
     * When true, back leaves at once without the confirmation dialog.
     */
    boolean skipBackDialog = false;

    private CountdownTimer countdownTimer;
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginService = (AccountService) getActivity().getSystemService("com.knownbox.wb.teacher_login_service");
    }

    @Override
    public View onCreateView(Bundle savedInstanceState) {
        getTitleBar().setTitle("输入验证码");
        return View.inflate(getActivity(), R.layout.layout_register_code, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.register_code_phone_txt)).setText("验证码已发送至 " + loginService.getRequest().getPhone());
        codeEdit = (CleanableEditText) view.findViewById(R.id.register_code_edit);
        codeEdit.setHint("4位验证码");
        codeEdit.setMaxLength(4);
        codeEdit.setLeftIcon(R.drawable.login_vcode_icon);
        codeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        timerText = (TextView) view.findViewById(R.id.register_timer_txt);
        timerLayout = view.findViewById(R.id.register_timer_layout);
        resendLayout = view.findViewById(R.id.resend_code_layout);

        // One listener instance serves the submit, service-phone and resend views, and is given
        // this fragment to call back into it.
        RegisterClickListener clickListener = new RegisterClickListener(this);
        view.findViewById(R.id.commit_btn).setOnClickListener(clickListener);
        view.findViewById(R.id.customer_service_phone).setOnClickListener(clickListener);
        resendLayout.setOnClickListener(clickListener);
        // 验证码已在上一步下发
        countdown();
    }

    /**
     * 重新下发验证码，成功后重新倒计时
     */
    void startCountdown(int action, int page) {
        // Both arguments pass straight to loadData; onProcess ignores them and always requests a
        // code for the stored phone.
        loadData(action, page);
    }

    @Override
    public ResponseData onProcess(int action, int page, Object... params) {
        // The phone comes from the shared RegisterRequest written by the first step.
        return new HttpProvider().get(ApiUrls.getRegisterCodeUrl(loginService.getRequest().getPhone()), new MobileCode());
    }

    @Override
    public void onSuccess(int action, int page, ResponseData data) {
        showContent();
        Toast.makeText(getActivity(), "短信验证码已下发", Toast.LENGTH_SHORT).show();
        countdown();
    }

    @Override
    public void onFail(int action, int page, ResponseData data) {
        showContent();
        String code = data == null ? "" : data.getErrorCode();
        String msg = data == null ? "" : data.getErrorDescription();
        Toast.makeText(getActivity(), ErrorManager.getInstance().getErrorHint(code, msg), Toast.LENGTH_SHORT).show();
    }

    private void countdown() {
        // An earlier timer is released first, so the old countdown stops before the new one
        // starts.
        if (countdownTimer != null) {
            countdownTimer.release();
        }
        countdownTimer = new CountdownTimer();
        countdownTimer.setSeconds(60);
        countdownTimer.setListener(new RegisterCountdownListener(this));
        countdownTimer.start();
    }

    boolean verifyCode() {
        // Only the trimmed length is checked here; the four-character limit and number input type
        // on the field are the other guards.
        if (codeEdit.getText().trim().length() != 4) {
            Toast.makeText(getActivity(), "请输入4位验证码", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 注册请求开始时显示进度
     */
    ProgressTask smsCode() {
        // Returned without posting, so the caller decides when to start it; posting keeps the
        // dialog change on the UI thread even from a worker-thread callback.
        return new ProgressTask(this, true);
    }

    /**
     * 注册请求结束时关闭进度
     */
    void errorDialog() {
        // Unlike the show task, this one is posted immediately.
        new ProgressTask(this, false).start();
    }

    void setProgressVisible(boolean visible) {
        if (visible) {
            // The dialog is created once and reused; with no activity attached nothing is shown.
            if (progressDialog == null && getActivity() != null) {
                progressDialog = new ProgressDialog(getActivity());
                progressDialog.setMessage("正在注册...");
                // Not cancelable, so the user cannot dismiss it while registration runs.
                progressDialog.setCancelable(false);
            }
            if (progressDialog != null) {
                progressDialog.show();
            }
        } else if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 客服电话
     */
    void showErrorDialog() {
        Dialog dialog = DialogFactory.showMessageDialog(getActivity(), "客服电话", "拨打", "取消", SERVICE_PHONE,
                new DialogButtonCallback() {
                    @Override
                    public void onButtonClick(Dialog dialog, int which) {
                        // Button 0 dials; every button then dismisses the dialog.
                        if (which == 0) {
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SERVICE_PHONE.replace("-", ""))));
                        }
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    void goBack() {
        finish();
    }

    @Override
    public boolean handleKey(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the fragment stays until the dialog's listener
        // acts.
        if (keyCode == KeyEvent.KEYCODE_BACK && !skipBackDialog) {
            Dialog dialog = DialogFactory.showMessageDialog(getActivity(), null, "返回", "等待",
                    "验证码短信可能略有延迟，确定返回吗？", new ConfirmDialogClickListener(this));
            dialog.show();
            return true;
        }
        return super.handleKey(keyCode, event);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the timer with the view and clears the field, so a later countdown call starts
        // from a fresh timer.
        if (countdownTimer != null) {
            countdownTimer.release();
            countdownTimer = null;
        }
        // Hides a progress dialog still showing when the view goes away.
        setProgressVisible(false);
    }

    /**
     * 在主线程显示或关闭注册进度
     */
    static class ProgressTask implements Runnable {
        final RegisterCodeFragment fragment;
        final boolean show;

        ProgressTask(RegisterCodeFragment fragment, boolean show) {
            this.fragment = fragment;
            this.show = show;
        }

        void start() {
            UiThreadHandler.post(this);
        }

        @Override
        public void run() {
            fragment.setProgressVisible(show);
        }
    }
}
