/*
 * Confirms the purchase of one cartoon paid for with cartoon cards. A caller passes the cartoon to
 * setCartoonInfo, which may run before or after createView builds the views. BuyClickListener then
 * either opens the shortage dialog or calls loadDefaultData, after which onProcess requests the
 * buy URL for cartoonInfo.cartoonId and onSuccess closes the dialog. CoverLoadCallback adjusts the
 * cover's scale type once an image load ends.
 */
package com.cyvorio.rc.modules.cartoon.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.utils.ImageFetcher;
import com.cyvorio.base.utils.UiUtils;
import com.cyvorio.rc.App;
import com.cyvorio.rc.base.bean.Cartoon;
import com.cyvorio.rc.base.bean.FileUploadResult;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.blockade.energy.CardStore;
import com.cyvorio.rc.modules.classpk.dialog.BlockDialog;
import com.cyvorio.rc.modules.cartoon.CartoonFragment;
import com.cyvorio.rc.widgets.RoundedBitmapDisplayer;
import com.knwbox.rc.stuent.pk.R;

public class CartoonBuyDialog extends BlockDialog {

	/**
	 * Package-private so CoverLoadCallback can change its scale type after a load.
	 */
	ImageView coverImage;

	 private TextView titleText;
	 private TextView descText;
	private TextView confirmButton;
	 private View closeButton;
	private View costPanel;
	private TextView costCountText;
	private View noCardPanel;
	/**
	 * Package-private for BuyClickListener. It stays null until setCartoonInfo receives a non-null
	 * cartoon, and onProcess requires it to be set.
	 */
	Cartoon cartoonInfo;
	/**
	 * Set in createView from the app-wide "com.cyvorio.card" system service, and BuyClickListener
	 * reads the card count from it.
	 */
	CardStore cardManager;

	private View.OnClickListener clickListener = new BuyClickListener(this);

	@Override
	public View createView() {
		cardManager = (CardStore) App.getAppContext().getSystemService("com.cyvorio.card");
		View contentView = View.inflate(getHostActivity(),
				R.layout.dialog_cartoon_buy_cartoon, null);

		closeButton = contentView.findViewById(R.id.cartoon_bug_close);
		coverImage = (ImageView) contentView.findViewById(R.id.cartoon_buy_cover);
		titleText = (TextView) contentView.findViewById(R.id.cartoon_bug_title);
		descText = (TextView) contentView.findViewById(R.id.cartoon_bug_desc);
		costPanel = contentView.findViewById(R.id.cartoon_bug_costpanel);
		costCountText = (TextView) contentView.findViewById(R.id.cartoon_bug_costcnt);
		noCardPanel = contentView.findViewById(R.id.cartoon_bug_nocard);
		confirmButton = (TextView) contentView.findViewById(R.id.cartoon_bug_confirm);
		confirmButton.setOnClickListener(clickListener);
		closeButton.setOnClickListener(clickListener);

		// CENTER_INSIDE suits the placeholder drawable, and CoverLoadCallback switches to
		// CENTER_CROP once a real cover bitmap arrives.
		coverImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// Shows the cartoon_default placeholder with 5 dp rounded corners until setCartoonInfo
		// loads the actual cover.
		ImageFetcher.getInstance().loadImage("", coverImage, R.drawable.cartoon_default, new RoundedBitmapDisplayer(UiUtils
						.dip2px(5.0f)));
		refreshCardCount(cardManager.getCartoonCard());
		return contentView;
	}

	private void refreshCardCount(int cnt) {
	}

	/**
	 * This can run before createView, so each view is null-checked. A null cartoon is ignored.
	 * Note that cardManager is set only in createView, so calling this earlier skips
	 * refreshCardCount until createView runs it.
	 */
	public void setCartoonInfo(Cartoon cartoon) {
		if (cartoon != null) {
			cartoonInfo = cartoon;
			if (costCountText != null) {
				costCountText.setText("漫画卡×" + cartoon.priceCard);
			}
			if (titleText != null) {
				titleText.setText(cartoon.episodeName);
			}
			if (descText != null) {
				descText.setText(cartoon.title);
			}
			if (cardManager != null) {
				refreshCardCount(cardManager.getCartoonCard());
			}
			// This load reports to CoverLoadCallback, which picks the scale type by whether a
			// bitmap arrived.
			ImageFetcher.getInstance().loadImage(cartoon.cover, coverImage,
					R.drawable.cartoon_default,
					new RoundedBitmapDisplayer(UiUtils.dip2px(5.0f)),
					new CoverLoadCallback(this));
		}
	}

	@Override
	public ResponseData onProcess(int pageNum, int what, Object... param) {
		// The GET response is read into a new FileUploadResult, which onSuccess then receives as
		// the ResponseData.
		String buyUrl = ApiUrls.getBuyCartoonUrl(cartoonInfo.cartoonId);
		HttpProvider netRequest = new HttpProvider();
		FileUploadResult uploadResult = new FileUploadResult();
		return (FileUploadResult) netRequest.get(buyUrl, uploadResult);
	}

	@Override
	public void onSuccess(int pageNum, int what, final ResponseData item) {
		// The base handling runs first, and the dialog then closes itself after a successful
		// purchase.
		super.onSuccess(pageNum, what, item);
		dismiss();
	}

	@Override
	public Class[] getRelatedFragments() {
		// Names CartoonFragment as the one fragment related to this dialog.
		return new Class[]{CartoonFragment.class};

	}
}
