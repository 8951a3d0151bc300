/*
 * Collects name, phone and password, validates them locally, then in one background request checks
 * that the phone is available and asks for a registration SMS code. On success the three values
 * are copied into the account service's shared RegisterRequest and the code screen is opened; on
 * failure an error hint is shown. The inputs travel as request parameters from submit through
 * onProcess to onSuccess in a fixed order: name, phone, password.
 */
package com.cyvorio.rc.modules.login.regist;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.error.ErrorManager;
import com.solsabex.framework.network.HttpProvider;
import com.cyvorio.rc.base.bean.MobileCode;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.base.utils.PhoneValidator;
import com.cyvorio.rc.modules.login.auth.AccountService;
import com.cyvorio.rc.widgets.CleanableEditText;
import com.knwbox.rc.stuent.pk.R;

/**
 * 注册第一步：姓名、手机号、密码；手机号可用时下发验证码并进入第二步
 */
public class RegisterAccountFragment extends RequestFragment {

    private AccountService loginService;
    CleanableEditText nameEdit;
    CleanableEditText phoneEdit;
    CleanableEditText passwordEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // RegisterCodeFragment looks up the same service key to read back the phone stored here.
        loginService = (AccountService) getActivity().getSystemService("com.knownbox.wb.teacher_login_service");
    }

    @Override
    public View onCreateView(Bundle savedInstanceState) {
        getTitleBar().setTitle("注册");
        return View.inflate(getActivity(), R.layout.layout_register_account, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        nameEdit = (CleanableEditText) view.findViewById(R.id.register_name_edit);
        nameEdit.setHint("你的姓名");
        phoneEdit = (CleanableEditText) view.findViewById(R.id.register_phone_edit);
        phoneEdit.setHint("手机号码");
        phoneEdit.setMaxLength(11);
        phoneEdit.setLeftIcon(R.drawable.login_phone_icon);
        phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
        passwordEdit = (CleanableEditText) view.findViewById(R.id.register_password_edit);
        passwordEdit.setHint("密码（至少6位）");
        passwordEdit.setLeftIcon(R.drawable.login_password_icon);
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        view.findViewById(R.id.register_next_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    void submit() {
        String name = nameEdit.getText().trim();
        // Dashes are stripped so a grouped entry is checked as plain digits.
        String phone = phoneEdit.getText().trim().replace("-", "");
        // Trimmed, so leading or trailing spaces do not count toward the six-character minimum.
        String password = passwordEdit.getText().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(getActivity(), "请输入姓名", Toast.LENGTH_SHORT).show();
        } else if (phone.length() != 11 || !PhoneValidator.isValid(phone)) {
            Toast.makeText(getActivity(), "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
        } else if (password.length() < 6) {
            Toast.makeText(getActivity(), "密码至少6位", Toast.LENGTH_SHORT).show();
        } else {
            // Action 1, page 1; the order name, phone, password is relied on by both onProcess and
            // onSuccess.
            loadData(1, 1, name, phone, password);
        }
    }

    @Override
    public ResponseData onProcess(int action, int page, Object... params) {
        String phone = (String) params[1];
        // Availability is checked first; an unavailable response is returned as it is, so no code
        // is requested for a taken number.
        ResponseData check = new HttpProvider().get(ApiUrls.getCheckMobileUrl(phone), new ResponseData());
        if (!check.isAvailable()) {
            return check;
        }
        // Reached only when the phone is free; the code response is parsed into MobileCode.
        return new HttpProvider().get(ApiUrls.getRegisterCodeUrl(phone), new MobileCode());
    }

    @Override
    public void onSuccess(int action, int page, ResponseData data, Object... params) {
        showContent();
        // Values come from params rather than the edit fields, so they match exactly what was
        // validated and sent.
        loginService.getRequest().setName((String) params[0]);
        loginService.getRequest().setPhone((String) params[1]);
        loginService.getRequest().setPassword((String) params[2]);
        navigateTo(newFragment(getActivity(), RegisterCodeFragment.class, null));
    }

    @Override
    public void onFail(int action, int page, ResponseData data, Object... params) {
        showContent();
        // A null response falls back to an empty code and message, which are passed to
        // ErrorManager unchanged.
        String code = data == null ? "" : data.getErrorCode();
        String msg = data == null ? "" : data.getErrorDescription();
        Toast.makeText(getActivity(), ErrorManager.getInstance().getErrorHint(code, msg), Toast.LENGTH_SHORT).show();
    }
}
