/*
 * Shows the user's current cartoon-card count under a header picture and offers a way to buy more
 * cards. createView inflates the layout, fetches the CardStore service, sizes the header and fills
 * in the count, and CartoonBuyCardClickListener handles both buttons.
 */
package com.cyvorio.rc.modules.cartoon.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvorio.base.utils.UiUtils;
import com.cyvorio.rc.App;
import com.cyvorio.rc.modules.blockade.energy.CardStore;
import com.cyvorio.rc.modules.classpk.dialog.BlockDialog;
import com.knwbox.rc.stuent.pk.R;

public class CartoonBuyCardDialog extends BlockDialog {
	private View closeButton;
	private View confirmButton;
	private TextView countText;
	private ImageView headPhoto;

	private CardStore cardManager;

	private View.OnClickListener clickListener = new CartoonBuyCardClickListener(this);

	@Override
	public View createView() {
		cardManager = (CardStore) App.getAppContext().getSystemService("com.cyvorio.card");
		View contentView = View.inflate(getHostActivity(),
				R.layout.dialog_cartoon_buy_card, null);

		closeButton =  contentView.findViewById(R.id.cartoon_bug_card_close);
		closeButton.setOnClickListener(clickListener);
		confirmButton = contentView.findViewById(R.id.cartoon_bug_card_confirm);
		confirmButton.setOnClickListener(clickListener);
		headPhoto = (ImageView) contentView.findViewById(R.id.cartoon_bug_card_headphoto);
		countText = (TextView) contentView.findViewById(R.id.cartoon_bug_card_cartooncnt);

		// header image keeps a 590:336 aspect ratio within the dialog width
		float density = UiUtils.getScreenWidth(getHostActivity());
		float dpi = UiUtils.dip2px(getHorizontalMargin()) * 2;
		density = density - dpi;
		// Example: a 1080 px screen with 60 px margins leaves 960 px of width, and 960 × 336 / 590
		// gives about 546 px of height.
		density = density * 336f/ 590f;
		headPhoto.getLayoutParams().height = (int) density;
		// The count is read once when the view is built and is not refreshed anywhere in this
		// class.
		setCardCount(cardManager.getCartoonCard());
		return contentView;
	}

	private void setCardCount(int paramInt) {
		// Concatenating with an empty string turns the int into text, so setText takes it as
		// characters and not as a string resource id.
		countText.setText("" + paramInt);
	}
}
