/*
 * Opens the invite web page in a ProfileWebFragment when the FAQ link on the join-class view is
 * tapped. The page title and the URL from ApiUrls are passed under "title" and "weburl", and
 * navigation goes through the list fragment.
 */
package com.cyvorio.rc.modules.homework;

import android.os.Bundle;
import android.view.View;

import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.classgroup.ProfileWebFragment;

class InviteClickListener implements View.OnClickListener {
    final HomeworkListFragment owner;
    InviteClickListener(HomeworkListFragment f) {
        owner = f;
    }
    @Override
    public void onClick(View view) {
        String url = ApiUrls.getInviteUrl();
        Bundle loginArgs = new Bundle();
        loginArgs.putString("title", "我的邀请");
        loginArgs.putString("weburl", url);
        ProfileWebFragment loginFragment = (ProfileWebFragment) ProfileWebFragment.newFragment(owner.getActivity(),
                ProfileWebFragment.class, loginArgs);
        owner.navigateTo(loginFragment);
    }
}
