package com.cyvorio.rc.modules.mistake;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solsabex.framework.app.actionsheet.ListFragment;
import com.solsabex.framework.app.adapter.ListAdapter2;
import com.solsabex.framework.datasource.DataFetcher;
import com.solsabex.framework.datasource.ResponseData;
import com.cyvorio.rc.base.bean.WipedHomework;
import com.cyvorio.rc.base.bean.WipedHomeworkList;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.knwbox.rc.stuent.pk.R;

import java.util.List;

public class WrongRecordFragment extends ListFragment {
    private AdapterView.OnItemClickListener itemClickListener = new RecordItemClickListener(this);

    @Override
    public void onCreateFragment(Bundle args) {
        super.onCreateFragment(args);
        setSlideable(true);
    }

    @Override
    public View onCreateContentView(Bundle bundle) {
        ((InvitePresenter)getUiHelper()).getTitleBar().setBackVisible(true);
        ((InvitePresenter)getUiHelper()).getTitleBar().setTitle("");
        return super.onCreateContentView(bundle);
    }

    @Override
    public void onContentViewCreated(View root, Bundle savedInstanceState) {
        super.onContentViewCreated(root, savedInstanceState);
        setFooterState(R.drawable.loading);
        animateFooter(R.anim.anim_rotate_loading);
        this.refreshLayout.setColorSchemeColors(new int[]{this.getResources().getColor(R.color.color_82d02f)});
        this.listView.setOnItemClickListener(itemClickListener);
        loadFirstPage();
    }

    @Override
    protected ListAdapter2 createAdapter() {
        return new RecordAdapter(this, getActivity());
    }

    @Override
    public List parseResult(ResponseData responseData) {
        WipedHomeworkList dataInfo = (WipedHomeworkList)responseData;
        return dataInfo.wipedList;
    }

    @Override
    public ResponseData processRequest(int action, int pageNum, Object... params) {
        String homeworkId = "0";
        // when loading more, continue after the last loaded record
        if (pageNum == 2) {
            if (null != adapter && adapter.getCount() > 0) {
                homeworkId = ((WipedHomework)adapter.getItem(adapter.getCount() - 1)).homeworkId;
            }
        }
        String urlHistory = ApiUrls.getWipeHistoryUrl(homeworkId);
        return  new DataFetcher().fetch(urlHistory, new WipedHomeworkList());
    }

    @Override
    public void onRequestSuccess(int action, int pageNum, ResponseData items, Object... extras) {
        refreshLayout.setEnabled(true);
        super.onRequestSuccess(action, pageNum, items, extras);

    }

    @Override
    public void onRequestFailed(int action, int pageNum, ResponseData result, Object... extras) {
        super.onRequestFailed(action, pageNum, result, extras);
        listView.setLoadingMore(false);
        if (null == adapter || adapter.isEmpty()) {
            showEmptyView();
        }
    }

    @Override
    protected void showEmptyView() {
        refreshLayout.setEnabled(false);
        ((InvitePresenter)getUiHelper()).getEmptyView().showEmpty(R.drawable.empty_no_wrong_record, "还没有扫除记录哦",
                "", null, null);
    }
}
