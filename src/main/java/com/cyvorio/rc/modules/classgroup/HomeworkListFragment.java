/*
 * Paged homework list screen built on the framework ListFragment, which uses createTask or
 * onProcess to fetch, parseResult to extract items, and onSuccess or onFail to show results. Two
 * kinds of request share these hooks, told apart by requestType. Integer.MAX_VALUE is a one-off
 * match-status check for a single homework, whose result picks the screen to open through
 * dispatchHomework; any other value is a list page. The first page loads when the view is created,
 * on each resume, and on homework or class-info change broadcasts. Each list result is forwarded
 * to an optional DataResultListener.
 */
package com.cyvorio.rc.modules.classgroup;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.solsabex.framework.app.adapter.ListAdapter2;
import com.solsabex.framework.app.actionsheet.ListFragment;
import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.app.actionsheet.task.RequestTask;
import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.utils.BroadcastUtils;
import com.cyvorio.base.utils.DensityUtil;
import com.cyvorio.rc.base.bean.HomeworkInfo;
import com.cyvorio.rc.base.bean.HomeworkListResult;
import com.cyvorio.rc.base.bean.MatchStatus;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.homework.HomeworkDetailFragment;
import com.cyvorio.rc.modules.homework.MatchCoverFragment;
import com.cyvorio.rc.modules.homework.adapter.HomeworkListAdapter;
import com.cyvorio.rc.modules.homework.adapter.OnItemClickListener;
import com.cyvorio.rc.modules.homework2.HomeworkFragment;
import com.cyvorio.rc.modules.dialog.ActionBroadcaster;
import com.cyvorio.rc.modules.dialog.AnalyticsHelper;
import com.knwbox.rc.stuent.pk.R;

import java.util.List;

/**
 * 作业列表页
 */
public class HomeworkListFragment extends ListFragment {

    /**
     * Optional; gets each successful list result, or null when error 20007 clears the list.
     */
    private DataResultListener resultListener;
    //作业列表顶部布局
    private View headerView;
    //错题面板
    private View wrongPanel;
    //知识点面板
    private View knowledgePanel;

    /**
     * Registered in onViewCreated and unregistered in onDestroyView, so broadcasts only trigger
     * reloads while the view exists.
     */
    private BroadcastReceiver refreshReceiver = new HomeworkRefreshReceiver(this);

    private OnItemClickListener cardListener = new HomeworkCardListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new HomeworkItemClickListener(this);

    private View.OnClickListener headerClickListener = new HeaderClickListener(this);


    @Override
    public View onCreateView(Bundle bundle) {
        View view = super.onCreateView(bundle);
        getTitleBar().setTitle("");
        ((InvitePresenter) getPresenter()).getRankPanel().setVisible(false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 设置上拉加载
        setFooterState(R.drawable.loading);
        animateFooter(R.anim.anim_rotate_loading);
        // 下拉刷新颜色
        refreshLayout.setColorScheme(R.color.color_82d02f, R.color.color_82d02f, R.color.color_82d02f, R.color.color_82d02f);
        // The header is inflated without a parent and added as a list header, which shifts row
        // positions; HomeworkItemClickListener subtracts the header count for this reason.
        headerView = View.inflate(getActivity(), R.layout.layout_homework_header, null);
        wrongPanel = headerView.findViewById(R.id.homework_header_wrong_panel);
        knowledgePanel = headerView.findViewById(R.id.homework_header_knowledgepoint_panel);
        wrongPanel.setOnClickListener(headerClickListener);
        knowledgePanel.setOnClickListener(headerClickListener);
        listView.addHeaderView(headerView);
        // 设置无数据
        getEmptyView().setMarginTop(DensityUtil.dip2px(80.0F));
        getLoadingView().setMarginTop(DensityUtil.dip2px(80.0F));
        listView.setOnItemClickListener(itemClickListener);
        // 广播刷新
        IntentFilter filter = new IntentFilter();
        filter.addAction(ActionBroadcaster.ACTION_HOMEWORK_CHANGE);
        filter.addAction(ActionBroadcaster.ACTION_CLASS_INFO_CHANGE);
        // Either action reaches HomeworkRefreshReceiver, which reloads the first page.
        BroadcastUtils.registerReceiver(refreshReceiver, filter);
        // onResume also calls loadFirstPage, so both calls run when the fragment first appears.
        loadFirstPage();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadFirstPage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BroadcastUtils.unregisterReceiver(refreshReceiver);
    }

    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        // Reloads only when becoming visible, when no load is running and once the view exists,
        // because this hint can arrive before the view is created.
        if (z && !isLoading() && getView() != null) {
            loadDefaultData(1);
        }
    }

    @Override
    public void onPreAction(int requestType, int mode) {
        super.onPreAction(requestType, mode);
    }

    @Override
    public ResponseData onProcess(int requestType, int mode, Object... objects) {
        super.onProcess(requestType, mode, objects);
        ResponseData result;
        if (requestType == Integer.MAX_VALUE) {
            // 检查作业状态请求
            HomeworkInfo homework = (HomeworkInfo) objects[0];
            String url = ApiUrls.getMatchStatusUrl(homework.homeworkId);
            result = new HttpProvider().get(url, new MatchStatus());
        } else {
            String lastHwId = "";
            String sectionName = "";
            // In mode 2 the paging cursor comes from the tail of the current list. Scanning
            // backwards, the first itemType 1 item with a non-empty name sets sectionName, and the
            // first item of any other type sets lastHwId. For example, items [A(0), S(1), B(0)]
            // give lastHwId B and sectionName S.
            if (mode == 2 && adapter != null && adapter.getCount() > 0) {
                //获取最后一项
                for (int i = adapter.getCount() - 1; i >= 0; i--) {
                    HomeworkInfo h = (HomeworkInfo) adapter.getItem(i);
                    if (h.itemType == 1) {
                        if (TextUtils.isEmpty(sectionName))
                            sectionName = h.sectionName;
                    } else {
                        if (TextUtils.isEmpty(lastHwId))
                            lastHwId = h.homeworkId;
                    }
                }
            }
            // In mode 1 the page size becomes the current item count, so 23 shown items request
            // 23; otherwise it is 10. Mode 1 sends empty cursors, since the cursors are only
            // filled for mode 2.
            int pageSize = 10;
            if (mode == 1) {
                if (adapter != null && adapter.getCount() > 0) {
                    pageSize = adapter.getCount();
                }
            }
            String url = ApiUrls.getHomeworkListUrl(pageSize, lastHwId, sectionName);
            result = new HttpProvider().get(url, new HomeworkListResult(), -1);
        }
        return result;
    }

    @Override
    public RequestTask createTask(int requestType, int mode, Object... params) {
        RequestTask request;
        if (requestType == Integer.MAX_VALUE) {
            // The status request gets no task, while a mode 1 list request gets one built like the
            // mode 1 branch of onProcess, and other modes use the framework default.
            request = null;
        } else {
            if (mode == 1) {
                int pageSize = 10;
                if (adapter != null && adapter.getCount() > 0) {
                    pageSize = adapter.getCount();
                }
                String url = ApiUrls.getHomeworkListUrl(pageSize, "", "");
                HomeworkListResult paramInfo = new HomeworkListResult();
                request = new RequestTask(url, paramInfo);
            } else {
                request = super.createTask(requestType, mode, params);
            }
        }
        return request;
    }

    @Override
    public void onSuccess(int requestType, int mode, ResponseData result, Object... params) {
        if (requestType == Integer.MAX_VALUE) {
            // 检查作业状态回调
            MatchStatus status = (MatchStatus) result;
            HomeworkInfo homework = (HomeworkInfo) params[0];
            // params[0] is the HomeworkInfo given to loadData; the server's matchStatus together
            // with its homeworkType decides the screen.
            dispatchHomework(homework, homework.homeworkType, status.matchStatus);
        } else {
            // Re-enables pull-to-refresh, which showEmptyView and clearHomework turn off.
            refreshLayout.setEnabled(true);
            // 显示列表
            super.onSuccess(requestType, mode, result, params);
            HomeworkListResult homeworkResult = (HomeworkListResult) result;
            if (resultListener != null) {
                resultListener.onDataLoaded(homeworkResult);
            }
        }
    }

    @Override
    public void onFail(int requestType, int mode, ResponseData result, Object... params) {
        // 检查作业状态请求失败
        if (requestType == Integer.MAX_VALUE) {
            super.onFail(requestType, mode, result, params);
        } else {
            if (result != null && !TextUtils.isEmpty(result.getErrorCode())) {
                // Error 20007 empties the list, shows the side panel's no-class state and reports
                // null to the listener. It then returns before the empty-view check below.
                if ("20007".equalsIgnoreCase(result.getErrorCode())) {
                    clearHomework();
                    if (resultListener != null) {
                        resultListener.onDataLoaded(null);
                    }
                    return;
                } else {
                    super.onFail(requestType, mode, result, params);
                }
            } else {
                super.onFail(requestType, mode, result, params);
            }
            // 列表为空时显示空页面
            if (adapter == null || adapter.isEmpty()) {
                showEmptyView();
            }
        }
    }

    @Override
    protected void showEmptyView() {
        refreshLayout.setEnabled(false);
        getEmptyView().showContent(R.drawable.empty_homework, "", "" , null, null);
    }

    @Override
    protected ListAdapter2 createAdapter() {
        HomeworkListAdapter adapter = new HomeworkListAdapter(getActivity());
        adapter.setListener(cardListener);
        return adapter;
    }

    @Override
    public List<HomeworkInfo> parseResult(ResponseData result) {
        // Only list results reach this cast, because status results are handled in onSuccess
        // without calling the superclass.
        HomeworkListResult homeworkResult = (HomeworkListResult) result;
        return homeworkResult.homeworks;
    }

    public void clearHomework() {
        // Pull-to-refresh stays disabled until a later successful list load re-enables it.
        adapter.setItems(null);
        ((InvitePresenter) getPresenter()).getSidePanel().showNoClass();
        refreshLayout.setEnabled(false);
    }

    /**
     * 打开作业详情
     */
    void openHomeworkDetail(final HomeworkInfo h) {
        // Scene 5 and the homework id go to HomeworkFragment. The HomeworkDialogClickListener set
        // on it pushes HomeworkDetailFragment once the pane closes with the homework finished.
        Bundle args = new Bundle();
        args.putInt("bundle_args_scene", 5);
        args.putString("bundle_args_homeworkId", h.homeworkId);
        HomeworkFragment fragment = (HomeworkFragment) RequestFragment.newFragment(getActivity(), HomeworkFragment.class, args);
        fragment.setListener(new HomeworkDialogClickListener(this, fragment, h));
        navigateTo(fragment);
    }

    /**
     * Called by dispatchHomework when match status is 0; it passes the item to MatchCoverFragment
     * under the shared "homeworkInfo" key.
     */
    private void openHomeworkReport(final HomeworkInfo h) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("homeworkInfo", h);
        MatchCoverFragment reportFragment = (MatchCoverFragment) RequestFragment.newFragment(getActivity(), MatchCoverFragment.class, bundle);
        navigateTo(reportFragment);
    }

    /**
     * Reached from a row tap with status 2 or homework type 1, and from dispatchHomework; it opens
     * HomeworkDetailFragment.
     */
    void openHomeworkList(final HomeworkInfo h) {
        AnalyticsHelper.trackEvent("b_homework_list");
        Bundle bundle = new Bundle();
        bundle.putSerializable("homeworkInfo", h);
        HomeworkDetailFragment fragment = (HomeworkDetailFragment) Fragment.instantiate(getActivity(), HomeworkDetailFragment.class.getName(), bundle);
        navigateTo(fragment);
    }


    /**
     * 根据作业不同的状态，进入不同的界面
     */
    private void dispatchHomework(HomeworkInfo homework, int type, int status) {
        // Match status is checked before type. Status 2 calls openHomeworkList and status 0 calls
        // openHomeworkReport. Otherwise type 1 calls openHomeworkList, and every other type, 3
        // included, calls openHomeworkDetail. For example, status 1 with type 1 calls
        // openHomeworkList.
        if (status == 2) {
            openHomeworkList(homework);
        } else if (status == 0) {
            openHomeworkReport(homework);
        } else if (type == 1) {
            openHomeworkList(homework);
        } else if (type == 3) {
            openHomeworkDetail(homework);
        } else {
            openHomeworkDetail(homework);
        }
    }

    /**
     * Must be set before a load completes to receive its result; passing null stops delivery.
     */
    public void setResultListener(DataResultListener listener) {
        this.resultListener = listener;
    }
}
