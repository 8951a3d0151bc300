/*
 * Shows a paged list of homeworks for one class group and routes taps, reloads and error states.
 * The group comes from the "homeworkInfo" argument, which is read before the view is built; its
 * groupClassId feeds every list request. Once the view exists, the fragment installs the row
 * listener, registers a receiver that reloads on homework or class-info broadcasts, and starts the
 * first load. The receiver is unregistered in onDestroyView. Loads page by the id of the last item
 * shown, and a failure with code 20007 swaps in a join-class screen instead of the default error
 * handling.
 */
package com.cyvorio.rc.modules.homework;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.solsabex.framework.app.actionsheet.ListFragment;
import com.solsabex.framework.app.actionsheet.NavigableFragment;
import com.solsabex.framework.app.actionsheet.task.RequestTask;
import com.solsabex.framework.app.adapter.ListAdapter2;
import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.utils.BroadcastUtils;
import com.cyvorio.rc.base.bean.HomeworkInfo;
import com.cyvorio.rc.base.bean.HomeworkListResult;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.dialog.ActionBroadcaster;
import com.cyvorio.rc.modules.homework.adapter.HomeworkListAdapter;
import com.cyvorio.rc.modules.homework.adapter.OnItemClickListener;
import com.cyvorio.rc.modules.classgroup.ClassGroupFragment;
import com.knwbox.rc.stuent.pk.R;

import java.util.List;

public class HomeworkListFragment extends ListFragment {

    /**
     * Set from the arguments in onCreateView; the title, the subtitle and every request URL read
     * it, so it must be in place before any load runs.
     */
    private HomeworkInfo homeworkInfo;
    /**
     * Created with the fragment but registered and unregistered together with the view.
     */
    private BroadcastReceiver refreshReceiver = new HomeworkRefreshReceiver(this);

    /**
     * Handed to the adapter so that a row's own start action launches the homework, separate from
     * the whole-row tap handled by itemClickListener.
     */
    private OnItemClickListener homeworkClickListener = new HomeworkSelectListener(this);

    /**
     * Whole-row taps open the detail page; it is attached to listView in onViewCreated.
     */
    private AdapterView.OnItemClickListener itemClickListener = new HomeworkItemClickListener(this);

    @Override
    protected ListAdapter2 createAdapter() {
        HomeworkListAdapter adapter = new HomeworkListAdapter(getActivity());
        adapter.setCompact(true);
        adapter.setListener(homeworkClickListener);
        return adapter;
    }

    @Override
    public List parseResult(ResponseData response) {
        // Assumes every response that reaches this method is a HomeworkListResult, and returns its
        // homeworks field as the page's items.
        return ((HomeworkListResult) response).homeworks;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSlideable(true);
    }

    @Override
    public View onCreateView(Bundle paramBundle) {
        // The arguments must carry a HomeworkInfo under "homeworkInfo"; if it is missing, reading
        // groupName on the next line throws a NullPointerException.
        homeworkInfo = (HomeworkInfo) getArguments().getSerializable("homeworkInfo");
        getTitleBar().setTitle(homeworkInfo.groupName);
        ((InvitePresenter) getPresenter()).getRankPanel().setSubTitle(homeworkInfo.className + " " + homeworkInfo.teacherName);
        return super.onCreateView(paramBundle);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setFooterState(R.drawable.loading);
        animateFooter(R.anim.anim_rotate_loading);
        refreshLayout.setColorScheme(R.color.color_82d02f, R.color.color_82d02f, R.color.color_82d02f, R.color.color_82d02f);
        listView.setOnItemClickListener(itemClickListener);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ActionBroadcaster.ACTION_HOMEWORK_CHANGE);
        filter.addAction(ActionBroadcaster.ACTION_CLASS_INFO_CHANGE);
        BroadcastUtils.registerReceiver(refreshReceiver, filter);
        // The first load starts only after the row listener and the receiver are in place.
        loadDefaultData(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BroadcastUtils.unregisterReceiver(refreshReceiver);
    }

    @Override
    public ResponseData onProcess(int what, int pageNo, Object... param) {
        super.onProcess(what, pageNo, param);
        // An empty lastId asks the server for the list from the start.
        String lastId = "";
        // loading more continues after the last item already shown
        if (pageNo == 2) {
            // With a non-empty adapter, the cursor is the last item's id; e.g. with 20 rows,
            // lastId is the homeworkId of item 19. Other page numbers, or an empty adapter, fetch
            // the first page again.
            if (this.adapter != null && this.adapter.getCount() > 0) {
                HomeworkInfo lastItem = (HomeworkInfo) this.adapter.getItem(this.adapter.getCount() - 1);
                lastId = lastItem.homeworkId;
            }
        }
        String url = ApiUrls.getHomeworkListInGroupUrl(homeworkInfo.groupClassId, lastId);
        HttpProvider dataRequester = new HttpProvider();
        // Runs synchronously inside the background step; the cast assumes the provider returns a
        // HomeworkListResult.
        HomeworkListResult infos = (HomeworkListResult) dataRequester.get(url,
                new HomeworkListResult(), -1L);
        return infos;
    }

    @Override
    public RequestTask createTask(int what, int tPosition, Object... param) {
        // Only task position 1 gets a prepared request, always for the first page (empty lastId);
        // every other position gets null.
        if (tPosition == 1) {
            String url = ApiUrls.getHomeworkListInGroupUrl(homeworkInfo.groupClassId, "");
            return new RequestTask(url, new HomeworkListResult());
        }
        return null;
    }

    @Override
    public void onFail(int requestId, int loadType, ResponseData error) {
        // Both the refresh and the load-more indicators are stopped before branching, whichever
        // path follows.
        refreshLayout.setRefreshing(false);
        listView.setLoadingMore(false);
        // A null error or an empty code goes to the base handler, as does any code other than
        // 20007, which is compared ignoring case.
        if (error == null || TextUtils.isEmpty(error.getErrorCode())) {
            super.onFail(requestId, loadType, error);
        } else {
            // 20007: the student has not joined a class group yet
            if ("20007".equalsIgnoreCase(error.getErrorCode())) {
                showJoinClassView();
            } else {
                super.onFail(requestId, loadType, error);
            }
        }
    }

    @Override
    protected void showEmptyView() {
        getEmptyView().showEmpty(R.drawable.empty_homework, "没有作业哦", "休息~休息~", null, null);
    }

    /**
     * Replaces the empty view with a prompt whose button opens the class-group page. It also puts
     * an underlined FAQ link on the side panel, which opens the invite web page.
     */
    private void showJoinClassView() {
        getEmptyView().showEmpty(R.drawable.empty_noclass, "找老师要班群号", "加入班群就能收到老师留的作业", "加入班群",
                new JoinClassClickListener(this));
        ((InvitePresenter) getPresenter()).getSidePanel().showFaq(Html.fromHtml("<u>什么是班群?</u>"),
                new InviteClickListener(this));
    }

    /**
     * Package-visible so that JoinClassClickListener can call it.
     */
    final void openClassGroupPage() {
        navigateTo((NavigableFragment) (ClassGroupFragment) Fragment.instantiate(getActivity(),
                ClassGroupFragment.class.getName()));
    }
}
