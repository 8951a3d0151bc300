/*
 * Runs the SMS-code step of password recovery. It inflates the layout and wires the code field,
 * resend button and service-phone link to helper listeners, and it registers an SMS receiver for
 * the code field. A 60-second CountdownTimer restarts each time the step is shown and after each
 * successful resend, and its callbacks update sendCodeBtn. The resend request runs in onProcess
 * under flag 2, and its result arrives in onSuccess or onFail. submitStep checks the typed code
 * with the server and stores it in ResetPsdFragment.password.
 */
package com.cyvorio.rc.modules.login;

import android.app.Dialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solsabex.framework.error.ErrorManager;
import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.utils.BroadcastUtils;
import com.solsabex.framework.utils.UiThreadHandler;
import com.cyvorio.rc.base.bean.MobileCode;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.dialog.DialogFactory;
import com.cyvorio.rc.modules.login.utils.SmsReceiver;
import com.cyvorio.rc.widgets.CleanableEditText;
import com.cyvorio.rc.widgets.CountdownListener;
import com.cyvorio.rc.widgets.CountdownTimer;
import com.knwbox.rc.stuent.pk.R;

/**
 * 重置密码的第一步，输入验证码
 */
public class ForgetPsdSmsFragment extends ForgetPasswordStepFragment {

    /**
     * Phone number shown on this step. Dashes are removed before it goes into request URLs, so
     * "12-34" is sent as "1234".
     */
    public static String phone = "";

    @Override
    public View onCreateView(Bundle savedInstanceState) {

        View rootView = View.inflate(getActivity(), R.layout.layout_forgetpsd_step_smscode, null);

        return rootView;
    }

    @Override
    public void onStepShown(boolean isFirstTime) {
        super.onStepShown(isFirstTime);
        // phoneText stays null until onViewCreated runs, so the label is refreshed only once the
        // view exists.
        if (phoneText != null) {
            phoneText.setText(phone);
        }
        //显示短信界面，开始倒计时
        if (countDownHelper != null) {
            countDownHelper.release();
        }
        countDownHelper = new CountdownTimer();
        countDownHelper.setSeconds(60);
        countDownHelper.setListener(countDownListener);
        countDownHelper.start();
    }

    private TextView phoneText;
    CleanableEditText smsCodeEdit;
    TextView sendCodeBtn;
    TextView servicePhoneText;

    /**
     * One listener per fragment, reused by every new CountdownTimer, so each timer updates the
     * same button.
     */
    private CountdownListener countDownListener = new CountDownCallback(this);

    private CountdownTimer countDownHelper;

    private SmsReceiver smsReceiver;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //电话号码
        phoneText = (TextView) view
                .findViewById(R.id.forgetpwd_phonenum_txt);
        phoneText.setText(phone);

        //验证码输入
        smsCodeEdit = (CleanableEditText) view
                .findViewById(R.id.sms_code_edit);
        // A limit of four characters matches isStepValid and SmsCodeWatcher, which both treat
        // length 4 as a complete code.
        smsCodeEdit.setMaxLength(4);
        smsCodeEdit.setHint("4位验证码");
        smsCodeEdit.setLeftIcon(R.drawable.login_vcode_icon);
        smsCodeEdit.setInputType(195);
        smsCodeEdit.setTextWatcher(new SmsCodeWatcher(this));

        //重发验证码按钮
        sendCodeBtn = (TextView) view.findViewById(R.id.send_sms_code_btn);
        sendCodeBtn.setOnClickListener(new SendCodeClickListener(this));

        //客服电话
        servicePhoneText = (TextView) view.findViewById(R.id.customer_service_phone);
        servicePhoneText.setText(Html.fromHtml("<u>400-123-4567</>"));
        servicePhoneText.setOnClickListener(new ServicePhoneClickListener(this));


        // The receiver gets the inner EditText and stays registered until onDestroyView
        // unregisters it.
        smsReceiver = new SmsReceiver();
        smsReceiver.setCodeEditText(smsCodeEdit.getEditText());
        IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        //设置此广播的优先级
        filter.setPriority(800);
        BroadcastUtils.registerReceiver(smsReceiver, filter);
    }


    private Dialog serviceDialog;

    final void showServicePhoneDialog() {
        // The dialog is built once and kept. Later taps show it again only if it is not already on
        // screen.
        if (serviceDialog == null) {
            serviceDialog = DialogFactory.showMessageDialog(getActivity(), "客服电话", "拨打", "取消",
                    servicePhoneText.getText().toString(), new ServicePhoneDialogListener(this));
        }

        if (!serviceDialog.isShowing()) {
            serviceDialog.show();
        }

    }

    @Override
    public ResponseData onProcess(int flag, int what, Object... args) {
        ResponseData response = null;
        // Flag 2 is the resend request that SendCodeClickListener starts; any other flag returns
        // null.
        if (flag == 2) {
            String url = ApiUrls.getPasswordCodeUrl(phone.replace("-", ""));
            HttpProvider httpRequester = new HttpProvider();
            MobileCode mobileCode = new MobileCode();
            response = httpRequester.get(url, mobileCode);
        }
        return response;
    }

    private MobileCode response;


    @Override
    public void onSuccess(int flag, int what, ResponseData response) {
        super.onSuccess(flag, what, response);
        if (flag == 2) {
            this.response = (MobileCode) response;
            // The countdown restarts only when the server marks the response available; otherwise
            // this method does nothing more.
            if (this.response.isAvailable()) {
                Toast.makeText(getActivity(), "短信验证码已下发", Toast.LENGTH_SHORT).show();
                //开始倒计时
                if (countDownHelper != null) {
                    countDownHelper.release();
                }
                countDownHelper = new CountdownTimer();
                countDownHelper.setSeconds(60);
                countDownHelper.setListener(countDownListener);
                countDownHelper.start();
            }
        }
    }

    @Override
    public void onFail(int flag, int what, ResponseData errCode) {
        super.onFail(flag, what, errCode);
        // showContent runs for every flag, before the flag-2 error toast.
        showContent();
        if (flag == 2) {
            String error = errCode.getErrorCode();
            error = ErrorManager.getErrorManager().getErrorHint(error, errCode.getRawResult());
            Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean isStepValid() {
        // The trimmed code counts as valid at four or more characters, e.g. "123 " trims to "123"
        // and fails.
        String code = smsCodeEdit.getText().toString().trim();
        return (!TextUtils.isEmpty(code) && code.length() >= 4);
    }

    @Override
    public boolean submitStep() {
        // The validation request is made inline with HttpProvider.get, and a failure toast is
        // posted through UiThreadHandler instead of being shown directly.
        String url = ApiUrls.getValidatePasswordCodeUrl(phone.replace("-", ""),
                smsCodeEdit.getText().toString());

        // The untrimmed code is stored before validation, so it is set even when the server
        // rejects it.
        ResetPsdFragment.password = smsCodeEdit.getText().toString();

        HttpProvider requester = new HttpProvider();
        MobileCode response = (MobileCode) requester.get(url, new MobileCode());
        if (response.isAvailable()) {
            return true;
        } else {
            String error = response.getErrorCode();
            UiThreadHandler.post(new ErrorToastWithClearTask(this, error, response));
            return false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        //停止倒计时
        if (countDownHelper != null) {
            countDownHelper.release();
        }

        if (smsReceiver != null) {
            BroadcastUtils.unregisterReceiver(smsReceiver);
        }
    }
}
