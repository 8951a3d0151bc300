/*
 * Opens the rules web page from the description dialog. A click builds an arguments bundle holding
 * a title string and the battle URL from ApiUrls, creates a ProfileWebFragment through
 * Fragment.instantiate, navigates the dialog to that fragment and then dismisses the dialog.
 */
package com.cyvorio.rc.modules.classpk.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.solsabex.framework.app.actionsheet.NavigableFragment;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.classgroup.ProfileWebFragment;

class BlockRulesClickListener implements View.OnClickListener {
    final BlockDescriptionPagerAdapter adapter;
    final BlockDescriptionDialog dialog;

    BlockRulesClickListener(BlockDescriptionPagerAdapter adapter, BlockDescriptionDialog dialog) {
        this.adapter = adapter;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Bundle args = new Bundle();
        args.putString("title", "\u73ed\u7fa4\u6218\u89c4\u5219");
        args.putString("weburl", ApiUrls.getBattleUrl());
        // adapter.dialog and the dialog field refer to the same dialog, because
        // BlockDescriptionPagerAdapter passes its own dialog into this constructor.
        ProfileWebFragment fragment = (ProfileWebFragment) Fragment.instantiate(this.adapter.dialog.getHostActivity(), ProfileWebFragment.class.getName(), args);
        this.adapter.dialog.navigateTo((NavigableFragment) fragment);
        this.adapter.dialog.dismiss();
    }
}
