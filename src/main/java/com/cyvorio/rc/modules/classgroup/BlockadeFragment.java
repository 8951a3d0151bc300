/*
 * Shows the stamina screen: the user's avatar and name, a power bar fed by SyncManager, a list of
 * grade sections, and a header banner pager that a Handler advances on a delayed message.
 * onCreateView fetches SyncManager and the config service, then registers the power listener and
 * the broadcast receiver. onDestroyView undoes both registrations and cancels any pending
 * auto-switch message. onViewCreated binds the views, starts the first load and sets loaded, and
 * onResume reloads only after that. Cached and network responses both go through onSuccess, which
 * configures recovery in SyncManager and rebuilds the list and banner when topType is 1.
 */
package com.cyvorio.rc.modules.classgroup;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.app.actionsheet.task.RequestTask;
import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.utils.BroadcastUtils;
import com.solsabex.framework.utils.PreferenceHelper;
import com.cyvorio.base.utils.DensityUtil;
import com.cyvorio.base.utils.DisplayOptions;
import com.cyvorio.base.utils.ImageLoader;
import com.cyvorio.rc.base.bean.StaminaInfo;
import com.cyvorio.rc.base.model.UserItem;
import com.cyvorio.rc.base.update.UpdateController;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.blockade.BlockadeNewComerBootLayout;
import com.cyvorio.rc.modules.blockade.PowerInfoFragment;
import com.cyvorio.rc.modules.blockade.energy.ProgressListener;
import com.cyvorio.rc.modules.blockade.energy.SyncManager;
import com.cyvorio.rc.modules.classpk.dialog.BlockDialog;
import com.cyvorio.rc.modules.dialog.ActionBroadcaster;
import com.cyvorio.rc.modules.dialog.SessionUtils;
import com.knwbox.rc.stuent.pk.R;

import java.util.List;

public class BlockadeFragment extends RequestFragment {

    private View headerView;
    ListView listView;
    ImageView userIcon;
    /**
     * Set at the end of onViewCreated and cleared in onDestroyView, so onResume reloads only while
     * views exist and the first load has already been issued.
     */
    private boolean loaded = false;
    TextView userName;
    ProgressBar powerBar;
    TextView powerText;
    com.cyvorio.rc.modules.blockade.a.GradeAdapter blockadeAdapter;
    LinearLayout hintPanel;
    ViewPager focusPager;
    SwipeRefreshLayout swipeLayout;
    private FocusBannerAdapter pagerAdapter;
    /**
     * Created in onCreate on the main looper; message what 1 is the banner auto-switch, scheduled
     * from onSuccess and onVisibilityChanged and removed in onDestroyView.
     */
    Handler handler;
    private View rankPanel;
    private SyncManager blockadeManager;
    UpdateController serviceConfig;

    /**
     * These listener instances are created once with the fragment, so the same objects registered
     * in onCreateView can be removed in onDestroyView.
     */
    private BroadcastReceiver refreshReceiver = new PkUpdateReceiver(this);
    private SwipeRefreshLayout.OnRefreshListener swipeRefreshListener = new BlockadeRefreshListener(this);
    private android.view.View.OnClickListener panelClickListener =
            new BlockadeClickListener(this);
    private ProgressListener powerListener =
            new PkProgressListener(this);
    private ViewPager.OnPageChangeListener pageChangeListener = new PkPageChangeListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageStyle(1);
        handler = new AutoSwitchHandler(this, Looper.getMainLooper());
    }

    @Override
    public View onCreateView(Bundle savedInstanceState) {
        // The manager must be fetched here because onViewCreated reads its current and max values
        // right away.
        blockadeManager = (SyncManager) getActivity().getSystemService("com.cyvorio.wb_manual");
        serviceConfig = (UpdateController) getService("service_config");
        // Paired with removeListener in onDestroyView; the listener was built with a reference to
        // this fragment.
        blockadeManager.getProgressDispatcher().addListener(powerListener);

        IntentFilter filter = new IntentFilter();
        filter.addAction(ActionBroadcaster.ACTION_USER_INFO_CHANGE);
        filter.addAction(ActionBroadcaster.ACTION_MISSION_CHANGE);
        BroadcastUtils.registerReceiver(refreshReceiver, filter);

        return View.inflate(getActivity(), R.layout.layout_blockade, null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loaded = false;
        blockadeManager.getProgressDispatcher().removeListener(powerListener);
        BroadcastUtils.unregisterReceiver(refreshReceiver);
        if (handler != null) {
            // Drops any queued banner switch so it cannot fire after the views are gone.
            handler.removeMessages(1);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userIcon = (ImageView) view.findViewById(R.id.blockade_usericon);
        userName = (TextView) view.findViewById(R.id.blockade_username);
        powerText = (TextView) view.findViewById(R.id.blockade_power_txt);
        // The text and bar are seeded from the manager's current and max values at view creation.
        SessionUtils.setScoreText(powerText,
                blockadeManager.getCurrent(), blockadeManager.getMax());
        powerBar = (ProgressBar) view.findViewById(R.id.blockade_power_bar);
        powerBar.setMax(blockadeManager.getMax());
        powerBar.setProgress(blockadeManager.getCurrent());
        rankPanel = view.findViewById(R.id.blockade_rank_panel);
        rankPanel.setOnClickListener(new PkRankingClickListener(this));

        view.findViewById(R.id.blockade_power_panel).setOnClickListener(panelClickListener);
        userIcon.setOnClickListener(panelClickListener);

        UserItem user = SessionUtils.getCurrentUser();
        ImageLoader.getInstance().displayImage(user.headPhoto, userIcon, R.drawable.default_student_headphoto,
                new DisplayOptions());
        userName.setText(user.userName);

        headerView = View.inflate(getActivity(), R.layout.layout_blockade_header, null);
        hintPanel = (LinearLayout) headerView.findViewById(R.id.blockade_focus_pager_hint_panel);
        focusPager = (ViewPager) headerView.findViewById(R.id.blockade_focus_pager);
        // Banner height is 7/20 of the screen width; on a 1080px-wide screen that is 1080 * 7 / 20
        // = 378px, and because the multiplication comes first, only the final division truncates.
        focusPager.getLayoutParams().height = DensityUtil.getScreenWidth(getActivity()) * 7 / 20;
        focusPager.setOnTouchListener(new PkTouchListener(this));
        focusPager.setOnPageChangeListener(pageChangeListener);
        focusPager.setOffscreenPageLimit(1);

        listView = (ListView) view.findViewById(R.id.blockade_list);
        blockadeAdapter = new com.cyvorio.rc.modules.blockade.a.GradeAdapter(getActivity());
        listView.setOnItemClickListener(new PkGradeItemClickListener(this));

        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.blockade_swipelayout);
        // All four spinner colours are the same, so the refresh indicator shows one colour.
        swipeLayout.setColorScheme(R.color.color_82d02f, R.color.color_82d02f, R.color.color_82d02f, R.color.color_82d02f);
        listView.setOnScrollListener(new SwipeEnableScrollListener(this));

        // The guide popup needs getView() as its anchor, so it is skipped when that is null.
        boolean firstLaunch = getView() != null
                && PreferenceHelper.getBoolean("is_first_lanuch", true);
        if (firstLaunch) {
            BlockadeNewComerBootLayout layout = (BlockadeNewComerBootLayout) View.inflate(
                    getActivity(), R.layout.layout_blockade_new_comer_boot, null);
            // Width and height of -1 are MATCH_PARENT, so the guide covers the whole screen, and
            // true makes the popup focusable.
            PopupWindow popupWindow = new PopupWindow(layout, -1, -1, true);
            popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
            layout.setOkButtonClickListener(new FirstLaunchClickListener(this, popupWindow));
        }
        // createTask and onProcess ignore both the action and the params, so every load requests
        // the select-grade URL.
        loadData(1, new Object[0]);
        // From here on, each onResume issues another load.
        loaded = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loaded) {
            loadData(1, new Object[0]);
        }
    }

    @Override
    public void onLoadCache(int action, int topType, ResponseData data) {
        super.onLoadCache(action, topType, data);
        // A null cached response is skipped; otherwise it is rendered exactly like a network
        // response.
        if (data != null) {
            onSuccess(action, topType, data);
        }
    }

    @Override
    public void onSuccess(int action, int topType, ResponseData data) {
        super.onSuccess(action, topType, data);
        // The cast holds because createTask and onProcess both build a StaminaInfo.
        StaminaInfo info = (StaminaInfo) data;
        blockadeManager.configure(info.recoveryManualValue, info.recoveryInterval);
        blockadeAdapter.setItems(info.sections);
        // Only topType 1 rebuilds the header, adapter and banner; other types only replace the
        // adapter's items and stop the spinner.
        if (topType == 1) {
            // The adapter is detached so the header can be removed and re-added before it is set
            // again; removing first keeps repeated loads from stacking duplicate headers.
            listView.setAdapter(null);
            listView.removeHeaderView(headerView);
            listView.addHeaderView(headerView);
            listView.setAdapter(blockadeAdapter);
            if (info.pictures != null && !info.pictures.isEmpty()) {
                pagerAdapter = new FocusBannerAdapter(this, info.pictures);
                focusPager.setAdapter(pagerAdapter);
                focusPager.setCurrentItem(99);
                headerView.setVisibility(View.VISIBLE);
                // Hint dots and the auto-switch start only when the adapter reports more than one
                // page.
                if (pagerAdapter.getCount() > 1) {
                    showPagerHints(info.pictures);
                    // 3 秒后自动切换到下一张
                    handler.removeMessages(1);
                    // The removeMessages just before this keeps at most one switch message queued,
                    // so repeated loads cannot speed up the rotation.
                    Message message = handler.obtainMessage(1);
                    handler.sendMessageDelayed(message, 3000L);
                }
                focusPager.setVisibility(View.VISIBLE);
                hintPanel.setVisibility(View.VISIBLE);
            } else {
                focusPager.setVisibility(View.GONE);
                hintPanel.setVisibility(View.GONE);
            }
        }
        // The pull-to-refresh listener is attached only on success, so the gesture has no listener
        // until a cached or network response has been rendered.
        swipeLayout.setOnRefreshListener(swipeRefreshListener);
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void onFail(int action, int topType, ResponseData data) {
        super.onFail(action, topType, data);
        // A failed load only stops the spinner and leaves the shown data in place.
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void onPreAction(int action, int topType) {
        // While a pull-to-refresh is running, the base pre-action is skipped, so it runs only for
        // loads not started by the swipe gesture.
        if (!swipeLayout.isRefreshing()) {
            super.onPreAction(action, topType);
        }
    }

    @Override
    public RequestTask createTask(int action, int topType, Object... params) {
        String url = ApiUrls.getSelectGradeUrl();
        return new RequestTask(url, new StaminaInfo());
    }

    @Override
    public ResponseData onProcess(int action, int topType, Object... params) {
        String url = ApiUrls.getSelectGradeUrl();
        // Blocking GET on the select-grade URL, parsed into a fresh StaminaInfo.
        return (StaminaInfo) new HttpProvider().get(url,
                new StaminaInfo(), -1L);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if (handler != null) {
            // Becoming visible restarts the 3-second countdown from zero, and hiding cancels it so
            // the pager does not advance while unseen.
            if (visible) {
                handler.removeMessages(1);
                Message message = handler.obtainMessage(1);
                handler.sendMessageDelayed(message, 3000L);
            } else {
                handler.removeMessages(1);
            }
        }
    }

    /**
     * Rebuilds one dot per banner, with the first one selected; clearing first keeps repeated
     * loads from adding extra dots, and every dot shares the same params object with equal left
     * and right margins.
     */
    private void showPagerHints(List banners) {
        hintPanel.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -2);
        int margin = DensityUtil.dip2px(3.0F);
        params.leftMargin = margin;
        params.rightMargin = margin;
        for (int i = 0; i < banners.size(); i++) {
            ImageView imageView = new ImageView(getActivity());
            imageView.setImageResource(R.drawable.pager_hint_dot);
            hintPanel.addView(imageView, params);
            if (i == 0) {
                imageView.setSelected(true);
            }
        }
    }

    /**
     * Builds a BlockDialog that hosts PowerInfoFragment and shows it at once.
     */
    void showPowerDialog() {
        BlockDialog powerDialog =
                BlockDialog.create(getActivity(), PowerInfoFragment.class, 35);
        powerDialog.setAnchorRule(13);
        powerDialog.show();
    }
}
