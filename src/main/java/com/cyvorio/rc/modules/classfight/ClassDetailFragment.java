/*
 * Shows the details of one class from the "class_info" argument (teacher, school, name, code,
 * creation date and whether the class fight is open) and lets the user leave the class. The exit
 * item opens a confirmation dialog through ExitClickListener. Confirming calls loadData(1, 0)
 * through ExitConfirmListener, and onProcess turns action 1 into the exit request. Success shows a
 * toast, broadcasts the class change and closes the screen, while other actions go to the base
 * class.
 */
package com.cyvorio.rc.modules.classfight;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solsabex.framework.annotation.AttachViewId;
import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.error.ErrorManager;
import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.utils.ToastUtils;
import com.cyvorio.rc.base.model.ClassInfo;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.dialog.ActionBroadcaster;
import com.cyvorio.rc.modules.dialog.DialogFactory;
import com.knwbox.rc.stuent.pk.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClassDetailFragment extends RequestFragment {

    /**
     * The framework binds these fields to the view ids named in the annotations.
     */
    @AttachViewId(R.id.teacher_name_text)
    private TextView teacherNameText;
    @AttachViewId(R.id.school_name_text)
    private TextView schoolNameText;
    @AttachViewId(R.id.class_name_text)
    private TextView classNameText;
    @AttachViewId(R.id.class_code_text)
    private TextView classCodeText;
    @AttachViewId(R.id.create_time_text)
    private TextView createTimeText;
    @AttachViewId(R.id.block_switch_text)
    private TextView blockSwitchText;

    /**
     * Created on the first exit click and reused afterwards.
     */
    private Dialog exitDialog;
    private ClassInfo classInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSlideable(true);
        // Arguments may be absent; classInfo then stays null and onViewCreated leaves the
        // fields blank.
        if(getArguments() != null && getArguments().containsKey("class_info")) {
            classInfo = (ClassInfo) getArguments().getSerializable("class_info");
        }
    }

    @Override
    public View onCreateView(Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.layout_class_detail_info, null);
        return rootView;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((InvitePresenter) getPresenter()).getRankPanel().setBackBtnVisible(true);
        ((InvitePresenter) getPresenter()).getRankPanel().setTitle("班群信息");

        // Each text is set only when its field is non-null, so a missing value leaves the layout's
        // default text.
        if(classInfo != null) {
            if(classInfo.teacherName != null) {
                teacherNameText.setText(classInfo.teacherName);
            }
            if(classInfo.schoolName != null) {
                schoolNameText.setText(classInfo.schoolName);
            }
            if(classInfo.className != null) {
                classNameText.setText(classInfo.className);
            }
            if(classInfo.classCode != null) {
                classCodeText.setText(classInfo.classCode);
            }
            // addTime is in seconds
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINESE);
            // Multiplied by 1000 for the millisecond Date constructor. The long literal keeps the
            // product in long arithmetic; for example, 86400 becomes 86400000.
            String dateStr = sdf.format(new Date(classInfo.addTime*1000l));
            if(dateStr != null) {
                createTimeText.setText(dateStr);
            }
            // Only the exact string "1" counts as open; a null openClassPk reads as closed, since
            // equals is called on the constant.
            blockSwitchText.setText("1".equals(classInfo.openClassPk) ? "小队长已开启" : "小队长关闭");

            // The exit handler is attached only when classInfo is present, which onProcess needs
            // for the classId.
            view.findViewById(R.id.classdetail_item_exit).setOnClickListener(new ExitClickListener(this));
        }

    }

    /**
     * Called from ExitClickListener.
     */
    void showExitDialog() {
        if(exitDialog == null) {
            exitDialog = DialogFactory.showMessageDialog(getActivity(), "提示", "确定", "取消",
                    "确认要退出该班群吗？", new ExitConfirmListener(this));
        }
        // This guard stops repeated taps from calling show on a dialog that is already visible.
        if(exitDialog != null && !exitDialog.isShowing()) {
            exitDialog.show();
        }
    }

    @Override
    public ResponseData onProcess(final int action, int nextTaskId, final Object... params) {
        // Action 1 is the exit request, the only request this fragment builds itself.
        if(action == 1) {
            String url = ApiUrls.getExitClassUrl(classInfo.classId);
            HttpProvider netUtil = new HttpProvider();
            return netUtil.get(url, new ResponseData());
        } else {
            return super.onProcess(action, nextTaskId, params);
        }
    }

    @Override
    public void onSuccess(final int action, int nextTaskId, ResponseData resultData) {
        super.onSuccess(action, nextTaskId, resultData);
        if(action == 1) {
            ToastUtils.showShortToast(getActivity(), "退出班群成功！");
            // Broadcast so that screens listening for class changes can refresh; then this screen
            // closes.
            ActionBroadcaster.sendClassInfoChanged();
            finish();
        }
    }

    @Override
    public void onFail(final int action, int nextTaskId, ResponseData errorData) {
        super.onFail(action, nextTaskId, errorData);
        // Returns to the content view through showContent, then shows the error hint as a toast.
        showContent();
        String errorStr = ErrorManager.getInstance().getErrorHint(errorData.getRawResult(), errorData.getErrorDescription());
        ToastUtils.showShortToast(getActivity(), errorStr);
    }
}
