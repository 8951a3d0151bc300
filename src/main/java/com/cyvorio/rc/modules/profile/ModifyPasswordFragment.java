/*
 * Runs the password change page. The submit button checks that both fields are filled, hides the
 * keyboard and calls loadData with the old and new passwords. onProcess then receives them as
 * params 0 and 1. onProcess posts them through HttpProvider.postForm, and the response goes either
 * to onSuccess, which toasts and closes the page, or to onFail, which keeps the page open and
 * shows a hint.
 */
package com.cyvorio.rc.modules.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.error.ErrorManager;
import com.solsabex.framework.network.HttpProvider;
import com.cyvorio.base.utils.DensityUtil;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.knwbox.rc.stuent.pk.R;

/**
 * 修改密码：原密码与新密码，成功后关闭页面；原密码错误时服务器回 20006。
 */
public class ModifyPasswordFragment extends RequestFragment {
    EditText oldInput;
    EditText newInput;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setSlideable(true);
    }

    @Override
    public View onCreateView(Bundle bundle) {
        getTitleBar().setTitle("修改密码");
        return View.inflate(getActivity(), R.layout.layout_modify_password, null);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        oldInput = (EditText) view.findViewById(R.id.modify_password_old_edt);
        newInput = (EditText) view.findViewById(R.id.modify_password_new_edt);
        view.findViewById(R.id.modify_password_submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPassword = oldInput.getText().toString();
                String newPassword = newInput.getText().toString();
                // If either field is empty, the click stops here with a toast and no request is
                // made.
                if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
                    Toast.makeText(getActivity(), "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                DensityUtil.hideSoftInput(getActivity());
                // Action and page are both 1; onProcess only reads the two passwords that follow.
                loadData(1, 1, oldPassword, newPassword);
            }
        });
    }

    @Override
    public ResponseData onProcess(int action, int page, Object... params) {
        // The casts rely on the order given to loadData: old password first, then new.
        String url = ApiUrls.getModifyPasswordUrl((String) params[0], (String) params[1]);
        return new HttpProvider().postForm(url, new ResponseData());
    }

    @Override
    public void onSuccess(int action, int page, ResponseData data) {
        super.onSuccess(action, page, data);
        Toast.makeText(getActivity(), "密码修改成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onFail(int action, int page, ResponseData data) {
        showContent();
        // A null response falls back to the generic failure text. Otherwise ErrorManager maps the
        // error code to a hint, which is how the wrong-old-password toast expected by the profile
        // test appears.
        String msg = data == null ? null : ErrorManager.getInstance().getErrorHint(data.getErrorCode(), data.getErrorMessage());
        Toast.makeText(getActivity(), TextUtils.isEmpty(msg) ? "修改失败" : msg, Toast.LENGTH_SHORT).show();
    }
}
