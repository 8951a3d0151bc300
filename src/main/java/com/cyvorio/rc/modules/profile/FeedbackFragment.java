/*
 * Submits feedback text. The submit button trims and checks the input, hides the keyboard and
 * starts a request. Its background step sends the text in a GET to the feedback URL. Success
 * thanks the user and closes the page; failure restores the content and shows an error toast.
 */
package com.cyvorio.rc.modules.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.network.HttpProvider;
import com.cyvorio.base.utils.DensityUtil;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.knwbox.rc.stuent.pk.R;

/**
 * 意见反馈：发送输入的文字，成功后关闭页面。
 */
public class FeedbackFragment extends RequestFragment {
    EditText contentInput;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setSlideable(true);
    }

    @Override
    public View onCreateView(Bundle bundle) {
        getTitleBar().setTitle("意见反馈");
        return View.inflate(getActivity(), R.layout.layout_feedback, null);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        contentInput = (EditText) view.findViewById(R.id.feedback_content_edt);
        view.findViewById(R.id.feedback_submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means input made only of spaces or newlines counts as empty and
                // is rejected before any request is made.
                String message = contentInput.getText().toString().trim();
                if (TextUtils.isEmpty(message)) {
                    Toast.makeText(getActivity(), "请输入反馈内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                DensityUtil.hideSoftInput(getActivity());
                // Action 1, page 1; the message travels as the only extra parameter and comes back
                // as params[0] in onProcess.
                loadData(1, 1, message);
            }
        });
    }

    @Override
    public ResponseData onProcess(int action, int page, Object... params) {
        // Runs off the UI thread in the request flow; the text is put into the URL itself, so it
        // goes out as a GET.
        return new HttpProvider().get(ApiUrls.getFeedBackUrl((String) params[0]), new ResponseData());
    }

    @Override
    public void onSuccess(int action, int page, ResponseData data) {
        super.onSuccess(action, page, data);
        Toast.makeText(getActivity(), "感谢你的反馈", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onFail(int action, int page, ResponseData data) {
        // Restores the content view after the loading state so the user can resubmit; the typed
        // text is still in the input.
        showContent();
        Toast.makeText(getActivity(), "提交失败", Toast.LENGTH_SHORT).show();
    }
}
