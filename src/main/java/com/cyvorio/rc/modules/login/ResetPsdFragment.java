/*
 * Second step of a password reset: shows two masked password fields and, on submit, sends the new
 * password to the forgot-password API. submitStep first runs isStepValid, whose helpers each post
 * a toast task through UiThreadHandler when their check fails. The request URL combines the phone
 * number from ForgetPsdSmsFragment, the static password field and the new password. The server's
 * reply selects a success task or one of two error toasts, all posted to the UI thread.
 */
package com.cyvorio.rc.modules.login;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.utils.UiThreadHandler;
import com.cyvorio.rc.base.bean.MobileCode;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.widgets.CleanableEditText;
import com.knwbox.rc.stuent.pk.R;

/**
 * 重置密码的第二步，输入新密码
 */
public class ResetPsdFragment extends ForgetPasswordStepFragment {

    @Override
    public View onCreateView(Bundle savedInstanceState) {
        View viewGroup =  View.inflate(getActivity(), R.layout.layout_forgetpsd_step_updatepsd, null);
        return viewGroup;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);

        //新密码输入
        newPsdEdit = (CleanableEditText) view.findViewById(R.id.new_psd_edit);
        confirmPsdEdit = (CleanableEditText) view.findViewById(R.id.new_agin_psd_edit);

        newPsdEdit.setHint("输入新密码");
        newPsdEdit.setLeftIcon(R.drawable.login_password_icon);
        newPsdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Limits input to the 10 digits and 52 ASCII letters, so spaces and symbols cannot be
        // typed.
        newPsdEdit.setDigits("1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM");
        newPsdEdit.setTextWatcher(new NewPsdWatcher(this));

        confirmPsdEdit.setHint("确认新密码");
        confirmPsdEdit.setLeftIcon(R.drawable.login_password_icon);
        confirmPsdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPsdEdit.setDigits("1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM");
        confirmPsdEdit.setTextWatcher(new ConfirmPsdWatcher(this));

    }

    private CleanableEditText newPsdEdit;
    private CleanableEditText confirmPsdEdit;

    @Override
    public boolean isStepValid() {
        // The && chain stops at the first failing check, so only one toast is posted per call: new
        // "abc" with an empty confirmation posts only ShortPsdToastTask.
        return !isEditEmpty(newPsdEdit.getEditText()) && isLengthInvalid(newPsdEdit.getEditText()) && !isEditEmpty(confirmPsdEdit.getEditText())
                && isLengthInvalid(confirmPsdEdit.getEditText()) && isMismatch(newPsdEdit.getEditText(), confirmPsdEdit.getEditText());
    }

    @Override
    public boolean submitStep() {
        if (!isStepValid()) {
            return false;
        }

        String newPassword = newPsdEdit.getText().toString();

        // Hyphens are stripped from the phone, so "138-0000-0000" becomes "13800000000".
        String url = ApiUrls.getForgotPasswordUrl(ForgetPsdSmsFragment.phone.replace("-", ""),
                password, newPassword);

        HttpProvider requester = new HttpProvider();
        // postForm fills the passed MobileCode; the outcome is shown through UiThreadHandler
        // tasks, never directly.
        MobileCode response = (MobileCode) requester.postForm(url, new MobileCode());
        if (response.isAvailable()) {
            UiThreadHandler.post(new PsdResetSuccessTask(this));
            return true;
        } else {
            // Null is checked before equals; code "20001" selects the token-expired toast, and any
            // other failure, including a null code, selects the network-error toast.
            if (response.getErrorCode() != null && response.getErrorCode().equals("20001")) {
                UiThreadHandler.post(new TokenExpiredToastTask(this));
            } else {
                UiThreadHandler.post(new NetworkErrorToastTask(this));
            }
            return false;
        }

    }

    private boolean isEditEmpty(EditText editText) {
        if (editText.getText().toString().equals("")) {
            UiThreadHandler.post(new EmptyPsdToastTask(this, editText));
            return true;
        }

        return false;
    }

    private boolean isLengthInvalid(EditText editText) {
        // Returns true when the text has at least 6 characters: "abcde" fails and "abcdef" passes.
        if (editText.getText().toString().length() < 6) {
            UiThreadHandler.post(new ShortPsdToastTask(this, editText));
            return false;
        }

        return true;
    }

    private boolean isMismatch(EditText editText1, EditText editText2) {
        // Returns true only when both texts are equal, compared case-sensitively.
        if (!editText1.getText().toString().equals(editText2.getText().toString())) {
            UiThreadHandler.post(new MismatchToastTask(this, editText1, editText2));
            return false;
        }

        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Static, so every instance shares it. It starts empty and is read by submitStep as the second
     * URL argument.
     */
    public static String password = "";
}
