/*
 * Handles taps in the cartoon purchase dialog. Confirm compares the user's cartoon-card count with
 * the cartoon's price and then either swaps to CartoonNotEnoughDialog or starts the purchase,
 * while close just dismisses. It reads the owner's package-private cartoonInfo and cardManager
 * fields.
 */
package com.cyvorio.rc.modules.cartoon.dialog;

import android.view.View;

import com.cyvorio.rc.modules.classpk.dialog.BlockDialog;
import com.cyvorio.rc.modules.dialog.AnalyticsHelper;
import com.knwbox.rc.stuent.pk.R;

class BuyClickListener implements View.OnClickListener {
			final CartoonBuyDialog owner;
	BuyClickListener(CartoonBuyDialog paramCartoonBuyDialog) {
				this.owner = paramCartoonBuyDialog;
			}

			@Override
			public void onClick(View paramView) {
	            switch (paramView.getId()) {
	            case R.id.cartoon_bug_confirm:{
	            	// Confirm does nothing until setCartoonInfo has supplied a cartoon, which also
	            	// ensures onProcess never sees a null cartoonInfo.
	            	if (this.owner.cartoonInfo != null) {
	            		int cartoonCount = this.owner.cardManager.getCartoonCard();
		                // Example: 2 cards against a price of 3 opens the shortage dialog, while 3
		                // against 3 buys, since an equal count is enough.
		                if (cartoonCount < this.owner.cartoonInfo.priceCard) {
		                  this.owner.dismiss();
		                  // The purchase dialog is dismissed before the shortage dialog opens on
		                  // the same host activity.
		                  BlockDialog dialog = BlockDialog.createWithTouch(this.owner.getHostActivity(),
		                          CartoonNotEnoughDialog.class, 35);
		                  dialog.show();
		                } else{
		                	// Starts the buy request handled by CartoonBuyDialog.onProcess and
		                	// records the analytics event.
		                	this.owner.loadDefaultData(2, new Object[]{});
		                	 AnalyticsHelper.trackEvent("b_exchange_cartoon");
		                }

	            	}
	                break;
	            }
	            case R.id.cartoon_bug_close:
	                this.owner.dismiss();
	                break;
	            default:
	                break;
	            }
			}
		}
