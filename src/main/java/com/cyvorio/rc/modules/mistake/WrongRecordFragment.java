/*
 * Shows the user's wipe history as a paged, pull-to-refresh list. The list base class calls
 * onProcess for each page, parseResult takes the records out of the reply, and RecordAdapter draws
 * them. RecordItemClickListener opens a record's result page. If a load fails with no rows, the
 * empty notice is shown and refresh is turned off until a later load succeeds.
 */
package com.cyvorio.rc.modules.mistake;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.solsabex.framework.app.actionsheet.ListFragment;
import com.solsabex.framework.app.adapter.ListAdapter2;
import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.data.ResponseData;
import com.cyvorio.rc.base.bean.WipedHomework;
import com.cyvorio.rc.base.bean.WipedHomeworkList;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.knwbox.rc.stuent.pk.R;

import java.util.List;

public class WrongRecordFragment extends ListFragment {
    /**
     * Attached to the list in onViewCreated.
     */
    private AdapterView.OnItemClickListener itemClickListener = new RecordItemClickListener(this);

    @Override
    public void onCreate(Bundle args) {
        super.onCreate(args);
        setSlideable(true);
    }

    @Override
    public View onCreateView(Bundle bundle) {
        ((InvitePresenter)getPresenter()).getRankPanel().setBackVisible(true);
        ((InvitePresenter)getPresenter()).getRankPanel().setTitle("");
        return super.onCreateView(bundle);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // The footer shows a rotating loading image while further pages load.
        setFooterState(R.drawable.loading);
        animateFooter(R.anim.anim_rotate_loading);
        this.refreshLayout.setColorScheme(R.color.color_82d02f, R.color.color_82d02f, R.color.color_82d02f, R.color.color_82d02f);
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
    public ResponseData onProcess(int action, int pageNum, Object... params) {
        String homeworkId = "0";
        // when loading more, continue after the last loaded record
        if (pageNum == 2) {
            if (null != adapter && adapter.getCount() > 0) {
                homeworkId = ((WipedHomework)adapter.getItem(adapter.getCount() - 1)).homeworkId;
            }
        }
        String urlHistory = ApiUrls.getWipeHistoryUrl(homeworkId);
        return  new HttpProvider().get(urlHistory, new WipedHomeworkList());
    }

    @Override
    public void onSuccess(int action, int pageNum, ResponseData items, Object... extras) {
        // Turns back on the refresh that showEmptyView turned off, before the base class takes the
        // new rows.
        refreshLayout.setEnabled(true);
        super.onSuccess(action, pageNum, items, extras);

    }

    @Override
    public void onFail(int action, int pageNum, ResponseData result, Object... extras) {
        super.onFail(action, pageNum, result, extras);
        // Clears the load-more state so the footer stops loading after a failure.
        listView.setLoadingMore(false);
        // The empty notice appears only when nothing is loaded. A failed load-more keeps the rows
        // already shown.
        if (null == adapter || adapter.isEmpty()) {
            showEmptyView();
        }
    }

    @Override
    protected void showEmptyView() {
        // Refresh is turned off while the empty notice fills the presenter's side panel.
        refreshLayout.setEnabled(false);
        ((InvitePresenter)getPresenter()).getSidePanel().showContent(R.drawable.empty_no_wrong_record, "还没有扫除记录哦",
                "", null, null);
    }
}
