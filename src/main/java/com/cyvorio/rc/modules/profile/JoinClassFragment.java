/*
 * Joins a class group in two loadData requests. Action 1 looks up the class for the typed code and
 * shows its name and school. Action 2 joins with the code that the lookup succeeded for. After a
 * successful join, the background step refetches the user's class list and replaces the local
 * class table; the UI then broadcasts the change and closes. Failures show the server's hint or a
 * generic message, and a failed lookup also hides the info panel.
 */
package com.cyvorio.rc.modules.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.error.ErrorManager;
import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.service.ServiceLocator;
import com.cyvorio.base.utils.DensityUtil;
import com.cyvorio.rc.base.bean.ClassInfo;
import com.cyvorio.rc.base.bean.MyClassListResult;
import com.cyvorio.rc.base.database.tables.HomeClassDao;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.dialog.ActionBroadcaster;
import com.knwbox.rc.stuent.pk.R;

/**
 * 加入班群：输入班群号，先查班级信息（请求 1），确认后加入（请求 2）。
 */
public class JoinClassFragment extends RequestFragment {
    EditText codeInput;
    private View infoPanel;
    private TextView classNameView;
    private TextView schoolView;
    /**
     * The code whose class is shown; the join sends this one, not what the input holds later.
     */
    private String classCode;

    /**
     * One listener serves both buttons and tells them apart by view id.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.join_class_search_btn:
                    String code = codeInput.getText().toString().trim();
                    if (TextUtils.isEmpty(code)) {
                        Toast.makeText(getActivity(), "请输入班群号", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    DensityUtil.hideSoftInput(getActivity());
                    // Action 1 is the lookup; the trimmed code becomes params[0] in onProcess and
                    // onSuccess.
                    loadData(1, 1, code);
                    break;
                case R.id.join_class_confirm_btn:
                    // Sends the code saved by the last successful lookup, or null if no lookup has
                    // succeeded yet.
                    loadData(2, 1, classCode);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setSlideable(true);
    }

    @Override
    public View onCreateView(Bundle bundle) {
        getTitleBar().setTitle("加入班群");
        return View.inflate(getActivity(), R.layout.layout_join_class, null);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        codeInput = (EditText) view.findViewById(R.id.join_class_code_edt);
        infoPanel = view.findViewById(R.id.join_class_info_panel);
        classNameView = (TextView) view.findViewById(R.id.join_class_name);
        schoolView = (TextView) view.findViewById(R.id.join_class_school);
        view.findViewById(R.id.join_class_search_btn).setOnClickListener(clickListener);
        view.findViewById(R.id.join_class_confirm_btn).setOnClickListener(clickListener);
        // Hidden until a lookup succeeds, so no class details show for a code that was never
        // checked.
        infoPanel.setVisibility(View.GONE);
    }

    /**
     * Action 1 returns the parsed ClassInfo. Every other action is treated as the join, which may
     * also refresh the local class table before returning.
     */
    @Override
    public ResponseData onProcess(int action, int page, Object... params) {
        String code = (String) params[0];
        if (action == 1) {
            return new HttpProvider().get(ApiUrls.getClassInfoUrl(code), new ClassInfo());
        }
        ResponseData result = new HttpProvider().get(ApiUrls.getJoinClassUrl(code), new ResponseData());
        if (result.isAvailable()) {
            // The class table feeds the class list and the class group tab, which re-read it on the
            // broadcast sent after the join.
            MyClassListResult classes = new HttpProvider().get(ApiUrls.getMyClassUrl(), new MyClassListResult());
            // If the class list fetch fails, the table keeps its old rows, but the join still
            // counts as successful because its own result is returned.
            if (classes.isAvailable()) {
                HomeClassDao dao = (HomeClassDao) ServiceLocator.getInstance().getService(HomeClassDao.class);
                dao.replaceAll(classes.classList);
            }
        }
        // Only the join response decides whether onSuccess or onFail runs for action 2.
        return result;
    }

    @Override
    public void onSuccess(int action, int page, ResponseData data, Object... params) {
        super.onSuccess(action, page, data, params);
        if (action == 1) {
            ClassInfo info = (ClassInfo) data;
            // Taken from the request's own parameters rather than the input, so text typed after
            // the search cannot change the join target.
            classCode = (String) params[0];
            classNameView.setText(info.className);
            schoolView.setText(info.schoolName);
            infoPanel.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(getActivity(), "加入班群成功", Toast.LENGTH_SHORT).show();
            // Class group, class list and homework pages reload on this broadcast.
            ActionBroadcaster.sendClassInfoChanged();
            finish();
        }
    }

    @Override
    public void onFail(int action, int page, ResponseData data) {
        showContent();
        // 20004: wrong class code, 20005: already in this class.
        String msg = data == null ? null : ErrorManager.getInstance().getErrorHint(data.getErrorCode(), data.getErrorMessage());
        Toast.makeText(getActivity(), TextUtils.isEmpty(msg) ? "加入班群失败" : msg, Toast.LENGTH_SHORT).show();
        // Only a failed lookup hides the panel; after a failed join, the class just looked up
        // stays shown so the user can retry.
        if (action == 1) {
            infoPanel.setVisibility(View.GONE);
        }
    }
}
