/*
 * Opens a ProfileWebFragment for the class group help page: it builds a Bundle holding a title and
 * the URL from ApiUrls, then navigates the host fragment there.
 */
package com.cyvorio.rc.widgets;

import android.os.Bundle;
import android.view.View;

import com.solsabex.framework.app.actionsheet.NavigableFragment;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.classgroup.ProfileWebFragment;

class OpenGroupHelpListener implements View.OnClickListener {
    final EmptyStateView view;

    OpenGroupHelpListener(EmptyStateView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        String weburl = ApiUrls.getWhatClassCodeUrl();
        Bundle bundle = new Bundle();
        // The values travel in this bundle under the keys "title" and "weburl".
        bundle.putString("title", "什么是班群号");
        bundle.putString("weburl", weburl);
        ProfileWebFragment webFragment = (ProfileWebFragment) ProfileWebFragment.newFragment(this.view.getHostFragment().getActivity(), ProfileWebFragment.class, bundle);
        this.view.getHostFragment().navigateTo((NavigableFragment) webFragment);
    }
}
