/*
 * Shows the school ranking: it fetches the school-rank URL, and before handing a result to the
 * shared list display it checks the user's own school. A result naming the placeholder school in
 * the code shows a select-school panel instead of the list. A school that differs from the stored
 * one is saved to the local user record and broadcast. An extra receiver reloads this list
 * whenever user info changes.
 */
package com.cyvorio.rc.modules.blockade.ranking;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.service.ServiceLocator;
import com.solsabex.framework.utils.BroadcastUtils;
import com.cyvorio.rc.base.bean.PkRankResult;
import com.cyvorio.rc.base.model.UserItem;
import com.cyvorio.rc.base.database.tables.HomeUserDao;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.dialog.ActionBroadcaster;
import com.cyvorio.rc.modules.dialog.SessionUtils;
import com.knwbox.rc.stuent.pk.R;

/**
 * 校内榜
 */
public class SchoolRankFragment extends RankListFragment {


    @Override
    public void onViewCreated(View contentView, Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction(ActionBroadcaster.ACTION_USER_INFO_CHANGE);
        // Registered after super.onViewCreated has already started the first load; removed in
        // onDestroyView.
        BroadcastUtils.registerReceiver(schoolReceiver, filter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BroadcastUtils.unregisterReceiver(schoolReceiver);
    }

    @Override
    public ResponseData onProcess(int iId, int type, Object... objects) {
        String url = ApiUrls.getSchoolRankUrl();
        ResponseData data = new HttpProvider().get(url, new PkRankResult(), -1L);
        return data;
    }

    /**
     * Only delegates to the base load.
     */
    @Override
    public void loadData(int tag, Object... params) {
        super.loadData(tag, params);
    }

    @Override
    public void onSuccess(int action, int type, ResponseData responseData) {
        PkRankResult result = (PkRankResult) responseData;
        // On this branch super.onSuccess is not called, so the list, the header and the refresh
        // spinner are left as they were.
        if (result != null && result.selfRank != null && "神秘学校".equals(result.selfRank.school)) {
            showEmptySchool();
        } else {
            UserItem userItem = SessionUtils.getCurrentUser();
            // Example: with stored school A and result school B, both non-empty, the user becomes
            // B, is saved by user id and a change is broadcast; that broadcast makes
            // SchoolReceiver reload, and because the second result matches, no further broadcast
            // follows.
            if (result != null && result.selfRank != null && !TextUtils.isEmpty(userItem.school)
                    && !TextUtils.isEmpty(result.selfRank.school) && !userItem.school.equals(result.selfRank.school)) {
                userItem.school = result.selfRank.school;
                ((HomeUserDao) ServiceLocator.getInstance().get(HomeUserDao.class)).update(userItem, "USERID = ?",
                        new String[]{userItem.userId});
                ActionBroadcaster.sendUserInfoChanged();
            }
            super.onSuccess(action, type, responseData);
        }
    }

    /**
     * 还未选择学校
     */
    private void showEmptySchool() {
        ((InvitePresenter) getPresenter()).getSidePanel().showContent(R.drawable.empty_school,
                "还没有选择学校", "找到你的学校就可以看到排行喽", "选择学校", new SelectSchoolClickListener(this));

    }

    private BroadcastReceiver schoolReceiver = new SchoolReceiver(this);
}
