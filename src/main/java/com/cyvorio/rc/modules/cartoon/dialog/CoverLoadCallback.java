/*
 * Sets the buy dialog's cover scale type when an image load finishes. It uses CENTER_CROP to fill
 * the frame when a bitmap arrives, and CENTER_INSIDE otherwise so the placeholder shows whole.
 */
package com.cyvorio.rc.modules.cartoon.dialog;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.solsabex.framework.utils.ImageLoadListener;

class CoverLoadCallback extends ImageLoadListener {
			final CartoonBuyDialog owner;
			CoverLoadCallback(CartoonBuyDialog paramCartoonBuyDialog) {
				super();
				this.owner = paramCartoonBuyDialog;
			}

			@Override
			public void onLoadComplete(String paramString, Bitmap paramBitmap,
					Object paramObject) {
				if (paramBitmap != null) {
					this.owner.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
					return;
				}
				this.owner.coverImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			}
		}
