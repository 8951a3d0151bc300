/*
 * Shows the class-fight screen for one class: a title-bar switch that turns the fight on or off,
 * win and fight counts, a rules link and a start button, with the fight list hosted as a child
 * ClassPkListFragment. The class comes from the "class_info" argument, and the listener classes
 * read it and the view fields directly. A president's switch click starts a request whose URL
 * carries the switch's current state. On success, toggleBlockState writes the flipped state to
 * classInfo and the local class table, then flips the switch. The counts arrive from the child
 * list through BlockStatsUpdater after each load.
 */
package com.cyvorio.rc.modules.classfight;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.error.ErrorManager;
import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.service.ServiceLocator;
import com.solsabex.framework.utils.ToastUtils;
import com.solsabex.framework.utils.UiUtils;
import com.cyvorio.rc.base.model.ClassInfo;
import com.cyvorio.rc.base.database.tables.HomeClassDao;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.knwbox.rc.stuent.pk.R;

/**
 * 班群大乱斗
 */
public class BlockHistoryFragment extends RequestFragment {

    /**
     * Title-bar button whose selected state stands for an open class fight; read by both listeners
     * and by onProcess.
     */
    ImageView blockSwitch;
    TextView winCountText;
    TextView allPkCountText;
    /**
     * Read directly by the listener classes in this package; it stays null when the argument is
     * absent.
     */
    ClassInfo classInfo;
    private TextView blockDescText;
    private View startBlockBtn;

    /**
     * One instance serves both the rules link and the start button.
     */
    private View.OnClickListener clickListener = new BlockDescClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSlideable(true);
        if (getArguments() != null && getArguments().containsKey("class_info")) {
            classInfo = (ClassInfo) getArguments().getSerializable("class_info");
        }
    }

    @Override
    public View onCreateView(Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.layout_block_history, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        ((InvitePresenter) getPresenter()).getRankPanel().setBackBtnVisible(true);
        ((InvitePresenter) getPresenter()).getRankPanel().setTitle("班群大乱斗");
        ((InvitePresenter) getPresenter()).getRankPanel().setRightButton(R.drawable.block_switch_btn_bg, new BlockSwitchClickListener(this));
        // The switch is the title panel's right button, fetched back after setRightButton has
        // installed its click listener.
        blockSwitch = ((InvitePresenter) getPresenter()).getRankPanel().getRightButton();
        // 9 dp is converted to pixels for the screen density and applied on all four sides.
        int padding = UiUtils.dipToPx(9f);
        blockSwitch.setPadding(padding, padding, padding, padding);
        // A null openClassPk leaves the switch in its default state; "1" selects it and any other
        // value clears it.
        if (classInfo.openClassPk != null) {
            blockSwitch.setSelected(classInfo.openClassPk.equals("1"));
        }
        winCountText = (TextView) view.findViewById(R.id.win_count_text);
        allPkCountText = (TextView) view.findViewById(R.id.all_pk_count_text);
        blockDescText = (TextView) view.findViewById(R.id.class_block_desc);
        blockDescText.setOnClickListener(clickListener);
        blockDescText.setText(Html.fromHtml("<u>查看规则</u>"));

        startBlockBtn = view.findViewById(R.id.start_block_btn);
        startBlockBtn.setOnClickListener(clickListener);
        // Selected marks a member who is not president, so the button can look different for those
        // who cannot start a fight.
        startBlockBtn.setSelected(!"1".equals(classInfo.isPresident));

        // The child list gets the same arguments, so it reads the same class_info.
        ClassPkListFragment pkFragment = (ClassPkListFragment) ClassPkListFragment.newFragment(getActivity(), ClassPkListFragment.class, getArguments());
        // The callback is set before the transaction commits, so the first list load can already
        // report its counts.
        pkFragment.setStatsCallback(new BlockStatsUpdater(this));
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.list_layout, pkFragment);
        ft.commit();
    }

    @Override
    public void onPreAction(final int action, int nextTaskId) {
        super.onPreAction(action, nextTaskId);
    }

    @Override
    public ResponseData onProcess(final int action, int nextTaskId, final Object... params) {
        // Every action builds the same switch request. The boolean is the switch state before the
        // toggle, because the switch is flipped only after success.
        String url = ApiUrls.getClassPkSwitcherUrl(classInfo.classId, blockSwitch.isSelected());
        HttpProvider netUtil = new HttpProvider();
        return netUtil.get(url, new ResponseData());
    }

    @Override
    public void onSuccess(final int action, int nextTaskId, ResponseData resultData) {
        super.onSuccess(action, nextTaskId, resultData);
        toggleBlockState(action, nextTaskId, resultData);
    }

    // blockSwitch still shows the state from before the request
    private void toggleBlockState(final int action, int nextTaskId, ResponseData resultData) {
        // The saved value is the opposite of the current switch state. For example, a selected
        // switch stores "0", the toast says closed, and the switch ends deselected.
        classInfo.openClassPk = (blockSwitch.isSelected() ? "0" : "1");
        HomeClassDao classDao = (HomeClassDao) ServiceLocator.getInstance().getService(HomeClassDao.class);
        // The local row is matched by classid, so the cached class reflects the new state.
        classDao.update(classInfo, "classid = ?", new String[]{classInfo.classId});
        if (blockSwitch.isSelected()) {
            ToastUtils.showShortToast(getActivity(), "班级已关闭");
        } else {
            ToastUtils.showShortToast(getActivity(), "班级已开启");
        }
        // Flipped last, because every line above reads the old state.
        blockSwitch.setSelected(!blockSwitch.isSelected());
    }

    @Override
    public void onFail(int action, int nextTaskId, ResponseData errorData) {
        super.onFail(action, nextTaskId, errorData);
        // The hint is built from the raw response and its error description and shown as a toast;
        // the switch and classInfo stay unchanged.
        String errorStr = ErrorManager.getInstance().getErrorHint(errorData.getRawResult(), errorData.getErrorDescription());
        ToastUtils.showShortToast(getActivity(), errorStr);
    }
}
