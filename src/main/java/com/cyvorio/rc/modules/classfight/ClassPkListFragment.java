/*
 * Loads and shows the class-fight history for the class in the "class_info" argument, inside a
 * pull-to-refresh layout. onViewCreated starts the first load, and a pull, a tap on the empty view
 * or any received broadcast repeats it with loadDefaultData(1). Each successful load first hands
 * the PkListInfo to the host's stats callback. It then replaces or appends the adapter items
 * depending on nextTaskId, and switches between the list and an empty or error view.
 */
package com.cyvorio.rc.modules.classfight;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.error.ErrorManager;
import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.utils.UiUtils;
import com.cyvorio.base.anim.ListAnimationController;
import com.cyvorio.rc.base.bean.PkListInfo;
import com.cyvorio.rc.base.model.ClassInfo;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.classfight.adapter.ClassPkListAdapter;
import com.knwbox.rc.stuent.pk.R;

/**
 * 班群大乱斗列表
 */
public class ClassPkListFragment extends RequestFragment {

    /**
     * Package-private because PkItemClickListener reads items and counts from it.
     */
    ClassPkListAdapter adapter;
    ListView historyList;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Set by BlockHistoryFragment; if it is left null, stats are simply not reported.
     */
    private BlockStatsCallback statsCallback;

    private AdapterView.OnItemClickListener itemClickListener = new PkItemClickListener(this);
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new PullRefreshListener(this);
    private ClassInfo classInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSlideable(false);
        setTitleStyle(1);
        if (getArguments() != null && getArguments().containsKey("class_info")) {
            classInfo = (ClassInfo) getArguments().getSerializable("class_info");
        }
    }

    @Override
    public View onCreateView(Bundle savedInstanceState) {
        View rootView = View.inflate(getActivity(), R.layout.layout_classpk_list1, null);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tapping the empty or error view retries the load.
        getEmptyView().setOnClickListener(new RefreshButtonListener(this));
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(refreshListener);
        // The same color is passed for all four spinner colors.
        refreshLayout.setColorScheme(R.color.color_82d02f, R.color.color_82d02f, R.color.color_82d02f, R.color.color_82d02f);

        historyList = (ListView) view.findViewById(R.id.block_history_list);

        // Despite its name, this 20 dp spacer is added as a header, which shifts item positions by
        // one; PkItemClickListener subtracts the header count.
        FrameLayout footerLayout = new FrameLayout(getActivity());
        View emptyFooter = new View(getActivity());
        footerLayout.addView(emptyFooter, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, UiUtils.dipToPx(20f)));

        historyList.addHeaderView(footerLayout);
        // Items animate in over 200 ms when startLayoutAnimation runs after a full replace.
        ListAnimationController layoutAnimation = new ListAnimationController();
        layoutAnimation.getAnimation().setDuration(200l);
        historyList.setLayoutAnimation(layoutAnimation);

        adapter = new ClassPkListAdapter(getActivity());
        historyList.setAdapter(adapter);
        historyList.setOnItemClickListener(itemClickListener);

        loadDefaultData(1);
    }

    @Override
    public void onPreAction(final int action, int nextTaskId) {
        // When items are already showing, a reload only shows the refresh spinner over the list;
        // the base pre-action handling runs only for an empty list.
        if (adapter != null && adapter.getCount() != 0) {
            refreshLayout.setRefreshing(true);
        } else {
            super.onPreAction(action, nextTaskId);
        }
    }

    @Override
    public ResponseData onProcess(final int action, int nextTaskId, final Object... params) {
        // The arguments are fixed, so every load requests the same URL whatever its action or
        // nextTaskId.
        String url = ApiUrls.getClassPkListUrl(classInfo.classId, 0, 10);
        HttpProvider netUtil = new HttpProvider();
        return netUtil.get(url, new PkListInfo());
    }

    @Override
    public void onSuccess(final int action, int nextTaskId, ResponseData resultData) {
        super.onSuccess(action, nextTaskId, resultData);
        updateList(action, nextTaskId, resultData);
    }

    private void updateList(final int action, int nextTaskId, ResponseData resultData) {
        PkListInfo pkListInfo = (PkListInfo) resultData;

        // Stats are reported before the list changes, even when the list comes back empty.
        if (statsCallback != null) {
            statsCallback.onStatsUpdated(pkListInfo);
        }

        // A nextTaskId of 1 replaces the items and replays the entry animation; any other value
        // appends to them.
        if (nextTaskId == 1) {
            adapter.setItems(pkListInfo.pkList);
            historyList.startLayoutAnimation();
        } else {
            adapter.addItems(pkListInfo.pkList);
        }

        // The spinner is stopped whether or not the result is empty.
        refreshLayout.setRefreshing(false);

        // An empty adapter after the update shows the placeholder. Otherwise the list is made
        // visible again, undoing the GONE that onFail sets.
        if (adapter.getCount() == 0) {
            getEmptyView().showEmpty(
                    R.drawable.no_block_icon, "暂时没有战斗发生", null, null, null);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFail(int action, int nextTaskId, ResponseData errorData) {
        super.onFail(action, nextTaskId, errorData);
        // The list is hidden so that the error text in the empty view takes its place.
        refreshLayout.setVisibility(View.GONE);
        String errorStr = ErrorManager.getInstance().getErrorHint(errorData.getRawResult(), errorData.getErrorDescription());
        getEmptyView().showEmpty(
                R.drawable.no_block_icon, errorStr, null, null, null);
    }

    @Override
    public void onReceiveBroadcast(Intent intent) {
        super.onReceiveBroadcast(intent);
        // Any broadcast triggers a full reload.
        loadDefaultData(1);
    }

    public void setStatsCallback(BlockStatsCallback callback) {
        statsCallback = callback;
    }
}
