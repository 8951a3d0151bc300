/*
 * First password-reset step: collects a phone number through a PhoneNumberFormatWatcher and
 * reports validity after each edit. A successful validation also stores the number in the static
 * ForgetPsdSmsFragment.phone, which the login screen reads later. Submitting requests a
 * verification code for the number and reports failure through a posted toast task.
 */
package com.cyvorio.rc.modules.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.utils.UiThreadHandler;
import com.cyvorio.rc.base.bean.MobileCode;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.base.utils.PhoneValidator;
import com.cyvorio.rc.modules.login.utils.PhoneNumberFormatWatcher;
import com.cyvorio.rc.widgets.CleanableEditText;
import com.knwbox.rc.stuent.pk.R;

/**
 * 忘记密码-第一步，输入手机号码
 */
public class PhoneStepFragment extends ForgetPasswordStepFragment{

    private CleanableEditText phoneEdit;

    @Override
    public View onCreateView(Bundle savedInstanceState) {
        return View.inflate(getActivity(), R.layout.layout_forgetpwd_step_phone, null);
    }

    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        phoneEdit = (CleanableEditText) contentView.findViewById(R.id.forgetpwd_phoneNum_edt);
        phoneEdit.setHint("你或爸爸妈妈的手机号");
        // 13 allows 11 digits plus two '-' separators, which every check below strips.
        phoneEdit.setMaxLength(13);
        phoneEdit.setLeftIcon(R.drawable.login_phone_icon);
        phoneEdit.setInputType(195);
        phoneEdit.setTextWatcher(new PhoneNumberFormatWatcher(
                phoneEdit.getEditText(), new PhoneInputListener(this)));
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // phoneEdit is null before onViewCreated, so a visibility change at that point is skipped.
        if (phoneEdit != null) {
            notifyValidity();
        }
    }

    @Override
    public boolean isStepValid() {
        String phone = phoneEdit.getText().toString();
        if (!TextUtils.isEmpty(phone) && phone.replace("-","").length() == 11
                && PhoneValidator.isValid(phone.replace("-", ""))) {
            ForgetPsdSmsFragment.phone = phone;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean submitStep() {
        String url = ApiUrls.
                getPasswordCodeUrl(phoneEdit.getText().toString().replace("-", ""));
        MobileCode code = new HttpProvider().get(url, new MobileCode());
        if (!code.isValid()) {
            UiThreadHandler.post(new ErrorToastTask(this, code));
        }
        return code.isValid();
    }

}
