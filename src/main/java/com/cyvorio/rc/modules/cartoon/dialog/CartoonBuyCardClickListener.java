/*
 * Handles the two buttons of CartoonBuyCardDialog. Close dismisses it, and confirm opens the card
 * shop page in a ProfileWebFragment and then dismisses the dialog.
 */
package com.cyvorio.rc.modules.cartoon.dialog;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.solsabex.framework.app.actionsheet.NavigableFragment;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.classgroup.ProfileWebFragment;
import com.knwbox.rc.stuent.pk.R;

class CartoonBuyCardClickListener implements View.OnClickListener {
			final CartoonBuyCardDialog owner;
			CartoonBuyCardClickListener(CartoonBuyCardDialog paramCartoonBuyCardDialog) {
				this.owner = paramCartoonBuyCardDialog;
			}

			@Override
			public void onClick(View paramView) {
	            // A single listener serves both buttons and tells them apart by view id, ignoring
	            // any other view.
	            switch (paramView.getId()) {
	            case R.id.cartoon_bug_card_close:
	                this.owner.dismiss();
	                break;
	            case R.id.cartoon_bug_card_confirm:
	            	 Bundle args = new Bundle();
	                args.putString("title", "商品详情");
	                // The fragment gets its page title and the shop URL from ApiUrls through the
	                // "title" and "weburl" arguments.
	                args.putString("weburl", ApiUrls.getCardShopUrl());
	                ProfileWebFragment webFragment = (ProfileWebFragment) Fragment.instantiate(
	                		this.owner.getHostActivity(), ProfileWebFragment.class.getName(), args);
	                // navigateTo is called on the owner before it is dismissed, so the owner is
	                // still open when it performs the navigation.
	                this.owner.navigateTo((NavigableFragment) webFragment);
	                this.owner.dismiss();
	                break;
	            default:
	                break;
	            }
			}
	}
