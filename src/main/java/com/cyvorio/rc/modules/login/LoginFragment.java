/*
 * Login screen: collects an 11-digit phone number and a password, and enables submit only when
 * both are filled. It passes them to the account service's login together with a shared
 * LoginCallback that drives the UI. Helper listener and task classes read its package-private view
 * fields directly, so onViewCreated must assign those fields before any helper runs. After view
 * creation it also tries a login from a stored cookie. While the view exists, a broadcast receiver
 * fills in the phone number after a password reset.
 */
package com.cyvorio.rc.modules.login;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.network.NetworkManager;
import com.solsabex.framework.utils.BroadcastUtils;
import com.cyvorio.base.utils.DensityUtil;
import com.cyvorio.rc.base.utils.ViewAnimUtils;
import com.cyvorio.rc.modules.dialog.ActionBroadcaster;
import com.cyvorio.rc.modules.login.auth.AccountService;
import com.cyvorio.rc.modules.login.auth.AuthCallback;
import com.cyvorio.rc.widgets.CleanableEditText;
import com.cyvorio.rc.widgets.ResizeLayout;
import com.knwbox.rc.stuent.pk.R;

/**
 * 登录界面
 */
public class LoginFragment extends RequestFragment {

    /**
     * View fields are package-private so that listener and task classes in this package can read
     * them.
     */
    CleanableEditText phoneEdit;
    CleanableEditText passwordEdit;
    View submitBtn;
    View forgetPasswordView;
    View registBtn;
    private ResizeLayout resizeLayout;
    private AccountService loginService;

    /**
     * May be null; forgot-password and register clicks are then ignored.
     */
    LoginPageListener listener;

    private View.OnClickListener clickListener = new LoginClickListener(this);
    private BroadcastReceiver phoneReceiver = new PhoneNumberReceiver(this);
    private View.OnKeyListener keyListener = new LoginKeyListener(this);
    /**
     * One callback instance serves both manual logins and cookie logins.
     */
    private AuthCallback loginCallback = new LoginCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pan mode shifts the window instead of resizing it when the keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setAnimationType(1);
    }

    @Override
    public View onCreateView(Bundle savedInstanceState) {
        IntentFilter intentFilter = new IntentFilter(ActionBroadcaster.ACTION_FORGET_PWD);
        // Registered here and unregistered in onDestroyView, so the receiver is active only while
        // the view exists.
        BroadcastUtils.registerReceiver(phoneReceiver, intentFilter);

        View loginView = View.inflate(this.getActivity(), R.layout.layout_login, null);
        return loginView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        forgetPasswordView = view.findViewById(R.id.login_forget_password_txt);
        forgetPasswordView.setOnClickListener(clickListener);

        submitBtn = view.findViewById(R.id.login_submit_btn);
        submitBtn.setOnClickListener(clickListener);

        registBtn = view.findViewById(R.id.login_regist_btn);
        registBtn.setOnClickListener(clickListener);

        phoneEdit = (CleanableEditText) view.findViewById(R.id.login_phone_edit);
        phoneEdit.setHint("手机号码");
        // Matches the 11-character check in updateSubmitState. The digits filter means no dash can
        // be typed in this field.
        phoneEdit.setMaxLength(11);
        phoneEdit.setLeftIcon(R.drawable.login_phone_icon);
        phoneEdit.setInputType(195);
        phoneEdit.setDigits("1234567890");
        // Each field gets its own watcher, so any edit to either field re-evaluates the submit
        // button.
        phoneEdit.getEditText().addTextChangedListener(new LoginTextWatcher(this));

        passwordEdit = (CleanableEditText) view.findViewById(R.id.login_password_edit);
        passwordEdit.setHint("密码");
        passwordEdit.setLeftIcon(R.drawable.login_password_icon);
        passwordEdit.setEyeVisible(true);
        passwordEdit.setInputType(InputType.TYPE_CLASS_TEXT| InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEdit.setTextWatcher(new LoginTextWatcher(this));

        // Enter on either field goes to LoginKeyListener, which can start a login without tapping
        // submit.
        phoneEdit.getEditText().setOnKeyListener(keyListener);
        passwordEdit.getEditText().setOnKeyListener(keyListener);

        resizeLayout = (ResizeLayout) view.findViewById(R.id.login_layout);
        // Touching the background hides the keyboard, and bounds changes toggle the register
        // button.
        resizeLayout.setOnTouchListener(new HideKeyboardTouchListener(this));
        resizeLayout.setBoundsListener(new KeyboardVisibilityListener(this));

        // Sets the initial button state once all views exist; the button is disabled when the
        // fields start empty.
        updateSubmitState();

        // Must be fetched before autoLoginFromCookie, which calls login on it.
        loginService = (AccountService) getActivity().
                getSystemService("com.knownbox.wb.teacher_login_service");
        autoLoginFromCookie();
    }


    /**
     * Checks fields in order. The phone is trimmed and stripped of dashes, e.g. " 123-4567-8901 "
     * becomes "12345678901", and the password is trimmed. The first empty field is shaken and a
     * toast shown. With a network connection it starts an async login with the flag false and
     * hides the keyboard; without one it shows a toast.
     */
    void submitLogin() {
        String phoneStr = phoneEdit.getText().toString().trim();
        phoneStr = phoneStr.replace("-", "");

        String password = passwordEdit.getText().toString().trim();
        if (TextUtils.isEmpty(phoneStr)) {
            ViewAnimUtils.shakeView(phoneEdit);
            Toast.makeText(getActivity(), "请输入手机号码", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(password)) {
            ViewAnimUtils.shakeView(passwordEdit);
            Toast.makeText(getActivity(), "密码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            if(NetworkManager.getInstance().getState().isConnected()) {
                loginService.login(phoneStr, password, false, loginCallback);
                DensityUtil.hideSoftInput(getActivity());
            } else {
                Toast.makeText(getActivity(), "当前网络无连接", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 根据手机号码和密码的输入内容，更新提交按钮状态
     */
    final void updateSubmitState() {
        String phoneStr = phoneEdit.getText().toString();

        String password = passwordEdit.getText().toString();
        if (phoneStr.length() < 11 || password.length() <= 0) {
            submitBtn.setClickable(false);
            submitBtn.setFocusable(false);
            submitBtn.setEnabled(false);
        } else {
            submitBtn.setClickable(true);
            submitBtn.setFocusable(true);
            submitBtn.setEnabled(true);
        }
    }

    @Override
    public boolean handleKey(int keyCode, KeyEvent event) {
        // Reports every key as unhandled and leaves it to the caller.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView.
        BroadcastUtils.unregisterReceiver(phoneReceiver);
        DensityUtil.hideSoftInput(getActivity());
    }

    /*
     * 设置登录界面的回调处理：忘记密码和注册
     */
    public void setListener(LoginPageListener listener) {
        this.listener = listener;
    }

    /*
     * 从cookie中读取账号密码并自动登录
     */
    private void autoLoginFromCookie() {
        try {
            CookieSyncManager.createInstance(getActivity());
            CookieManager cookieManager = CookieManager.getInstance();
            String cookieString = cookieManager.getCookie("http://login.example/");
            if (!TextUtils.isEmpty(cookieString)) {
                if (cookieString.indexOf("EDU_COOKIE_STUDENT=") != -1) {
                    cookieString = cookieString.substring(cookieString.indexOf("EDU_COOKIE_STUDENT="));
                    cookieString = cookieString.replace("EDU_COOKIE_STUDENT=", "");
                    int end = cookieString.indexOf(";");
                    if (end != -1) {
                        cookieString = cookieString.substring(0, end);
                    }
                    if (!TextUtils.isEmpty(cookieString)) {
                        // split takes a regex, so the pipe is escaped to be matched literally.
                        String[] splitStr = cookieString.split("\\|");
                        // A value with no '|' or with more than one '|' is ignored.
                        if (splitStr.length == 2) {
                            String phone = splitStr[0];
                            String psw = splitStr[1];
                            if(NetworkManager.getInstance().getState().isConnected()) {
                                loginService.login(phone, psw, true, loginCallback);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
