/*
 * Handles taps on the two panels in HomeworkListFragment's list header. The wrong-question panel
 * opens WrongQuestionFragment. The knowledge-point panel opens a web page through the presenter,
 * using a URL built from a relative page path and the current user's code as studentID. Both
 * branches record an analytics event first, but the second shows only a toast when the list has no
 * items.
 */
package com.cyvorio.rc.modules.classgroup;

import android.view.View;
import android.widget.Toast;

import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.cyvorio.rc.base.model.UserItem;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.dialog.AnalyticsHelper;
import com.cyvorio.rc.modules.dialog.SessionUtils;
import com.cyvorio.rc.modules.mistake.WrongQuestionFragment;
import com.knwbox.rc.stuent.pk.R;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class HeaderClickListener implements View.OnClickListener {

    final HomeworkListFragment owner;

    HeaderClickListener(HomeworkListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // One listener instance is set on both panels, so dispatch is by view id, and any other id
        // is ignored.
        switch (v.getId()) {
            case R.id.homework_header_wrong_panel:
                AnalyticsHelper.trackEvent("b_homework_mistakecleaning");
                // Created with no arguments and pushed through the owner's navigation.
                WrongQuestionFragment wrongQuestionFragment = (WrongQuestionFragment) RequestFragment.newFragment(owner.getActivity(), WrongQuestionFragment.class, null);
                owner.navigateTo(wrongQuestionFragment);
                break;
            case R.id.homework_header_knowledgepoint_panel:
                // A null adapter or zero items leaves nothing to summarize, so only the toast is
                // shown and no event is tracked.
                if (owner.adapter == null || owner.adapter.getCount() == 0) {
                    Toast.makeText(owner.getActivity(), "你还没有做过任何作业，暂时无法统计你的知识点哦~", Toast.LENGTH_SHORT).show();
                } else {
                    AnalyticsHelper.trackEvent("b_homework_knowledge");
                    UserItem userItem = SessionUtils.getCurrentUser();
                    NameValuePair studentId = new BasicNameValuePair("studentID", userItem.userCode);
                    // The URL is built from the relative page path plus a single studentID pair
                    // holding the current user's code.
                    String url = ApiUrls.getAuthenticatedUrl("page/SectionRate.aspx", new NameValuePair[]{studentId});
                    ((InvitePresenter) owner.getPresenter()).openWebPage("", url);
                }
                break;
        }
    }
}
