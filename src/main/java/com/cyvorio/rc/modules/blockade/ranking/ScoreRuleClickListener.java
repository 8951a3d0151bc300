/*
 * Opens the score-rule web page. On a click it builds the page URL from the base URL with the user
 * token, the app key as channel and the app version name, then navigates to a web fragment titled
 * with the rule label and logs an analytics event.
 */
package com.cyvorio.rc.modules.blockade.ranking;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.solsabex.framework.utils.VersionUtils;
import com.cyvorio.rc.App;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.classgroup.ProfileWebFragment;
import com.cyvorio.rc.modules.dialog.AnalyticsHelper;
import com.cyvorio.rc.modules.dialog.SessionUtils;

/**
 * 积分规则点击事件
 */
class ScoreRuleClickListener implements View.OnClickListener {

    final RankTabFragment rankTabFragment;

    ScoreRuleClickListener(RankTabFragment rankTabFragment) {

        this.rankTabFragment = rankTabFragment;
    }

    @Override
    public void onClick(View view) {
        // The query carries token, channel and version in that order.
        String url = ApiUrls.getBaseUrl() + "page/ScoreRule.aspx?token=" + SessionUtils.getCurrentUserToken()
                + "&channel=" + SessionUtils.getAppKey() + "&version=" + VersionUtils.getVersionName(App.getAppContext());

        // ProfileWebFragment receives the title and the URL through its arguments under the keys
        // title and weburl.
        Bundle bd = new Bundle();
        bd.putString("title", "积分规则");
        bd.putString("weburl", url);
        ProfileWebFragment profileWebFragment = (ProfileWebFragment) Fragment
                .instantiate(rankTabFragment.getActivity(), ProfileWebFragment.class.getName(), bd);
        rankTabFragment.navigateTo(profileWebFragment);
        AnalyticsHelper.trackEvent("b_ranking_rule");
    }
}
