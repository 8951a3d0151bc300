/*
 * Handles taps in CartoonNotEnoughDialog by opening the card shop page in a ProfileWebFragment and
 * closing the dialog.
 */
package com.cyvorio.rc.modules.cartoon.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.solsabex.framework.app.actionsheet.NavigableFragment;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.classgroup.ProfileWebFragment;

class NotEnoughClickListener implements View.OnClickListener {
    final CartoonNotEnoughDialog owner;
   NotEnoughClickListener(CartoonNotEnoughDialog paramCartoonNotEnoughDialog) {
       this.owner = paramCartoonNotEnoughDialog;
    }

    @Override
    public void onClick(View paramView) {
        // The view id is not checked, so any view using this listener leads to the shop, and in
        // the dialog that is only the confirm button.
        Bundle args = new Bundle();
        args.putString("title", "商品详情");
        // These are the same title and URL arguments as the confirm path of
        // CartoonBuyCardClickListener, so both dialogs open the same shop page.
        args.putString("weburl", ApiUrls.getCardShopUrl());
        ProfileWebFragment webFragment = (ProfileWebFragment) Fragment.instantiate(owner.getHostActivity(),
                ProfileWebFragment.class.getName(), args);
        owner.navigateTo((NavigableFragment) webFragment);
        owner.dismiss();
    }
}
