/*
 * Click handler for the empty state's button: it creates a JoinClassFragment against the host
 * fragment's activity and navigates the host fragment to it.
 */
package com.cyvorio.rc.widgets;

import android.support.v4.app.Fragment;
import android.view.View;

import com.solsabex.framework.app.actionsheet.NavigableFragment;
import com.cyvorio.rc.modules.profile.JoinClassFragment;

class OpenClassGroupListener implements View.OnClickListener {
    final EmptyStateView view;

    OpenClassGroupListener(EmptyStateView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The host fragment must still have its activity at click time.
        JoinClassFragment fragment = (JoinClassFragment) Fragment.instantiate(this.view.getHostFragment().getActivity(), JoinClassFragment.class.getName());
        this.view.getHostFragment().navigateTo((NavigableFragment) fragment);
    }
}
