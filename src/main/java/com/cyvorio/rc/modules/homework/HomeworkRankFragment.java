/*
 * Shows the student ranking for one homework. The homework comes from the "homeworkInfo" argument
 * in onCreateView, which also registers a receiver for user-info and homework-change broadcasts;
 * onDestroyView unregisters it. onViewCreated wires the list, the adapter and row taps, then
 * starts the first load. onProcess fetches the ranking for the homework's id, and onSuccess either
 * fills the adapter or shows an empty view.
 */
package com.cyvorio.rc.modules.homework;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.utils.BroadcastUtils;
import com.cyvorio.rc.base.bean.HomeworkInfo;
import com.cyvorio.rc.base.bean.PkRankResult;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.dialog.ActionBroadcaster;
import com.cyvorio.rc.modules.homework.adapter.RankListAdapter;
import com.knwbox.rc.stuent.pk.R;

public class HomeworkRankFragment extends RequestFragment {

    private ListView listView;
    /**
     * Package-visible so that RankItemClickListener and RankRefreshReceiver can read it; it stays
     * null until onViewCreated.
     */
    RankListAdapter adapter;
    private HomeworkInfo homeworkInfo;
    private BroadcastReceiver rankReceiver = new RankRefreshReceiver(this);
    private AdapterView.OnItemClickListener itemClickListener = new RankItemClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSlideable(true);
    }

    @Override
    public View onCreateView(Bundle paramBundle) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ActionBroadcaster.ACTION_USER_INFO_CHANGE);
        filter.addAction(ActionBroadcaster.ACTION_HOMEWORK_CHANGE);
        // Registered before the view exists, so a broadcast can arrive while adapter and listView
        // are still null.
        BroadcastUtils.registerReceiver(rankReceiver, filter);
        homeworkInfo = (HomeworkInfo) getArguments().getSerializable("homeworkInfo");
        ((InvitePresenter) getPresenter()).getRankPanel().setTitle("作业排行");
        return View.inflate(getActivity(),
                R.layout.layout_homework_rank,
                null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BroadcastUtils.unregisterReceiver(rankReceiver);
    }

    @Override
    public void handleIntent(Intent intent) {
        super.handleIntent(intent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.homework_rank_list);
        adapter = new RankListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        loadDefaultData(1);
    }

    @Override
    public void onSuccess(int what, int tPosition, ResponseData data) {
        PkRankResult result = (PkRankResult) data;
        // A null or empty list shows the empty view and skips the base onSuccess; only a non-empty
        // list reaches the base handler and the adapter.
        if (result.rankList == null || result.rankList.isEmpty()) {
            showRankEmptyView("没有同学排名信息");
        } else {
            super.onSuccess(what, tPosition, data);
            adapter.setItems(result.rankList);
        }
    }

    public void showRankEmptyView(String tip) {
        getEmptyView().showEmpty(R.drawable.empty_homework_rank, tip, "~赶快第一个去提交作业吧~", null, null);
    }

    @Override
    public ResponseData onProcess(int what, int pageNo, Object... param) {
        String url = ApiUrls.getHomeworkRankUrl(homeworkInfo.homeworkId);
        HttpProvider dataRequester = new HttpProvider();
        // Runs synchronously. The URL depends only on homeworkId, so the first load and every
        // reload fetch the same full ranking.
        return (PkRankResult) dataRequester.get(url, new PkRankResult(), -1L);
    }
}
