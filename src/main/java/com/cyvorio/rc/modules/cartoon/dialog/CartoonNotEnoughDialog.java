/*
 * Tells the user they lack enough cartoon cards. Its single confirm button, through
 * NotEnoughClickListener, opens the card shop and closes the dialog.
 */
package com.cyvorio.rc.modules.cartoon.dialog;

import android.view.View;

import com.cyvorio.rc.modules.classpk.dialog.BlockDialog;
import com.knwbox.rc.stuent.pk.R;

public class CartoonNotEnoughDialog extends BlockDialog {
	 private View confirmButton;

	private View.OnClickListener clickListener = new NotEnoughClickListener(this);

	@Override
	public View createView() {
		View contentView = View.inflate(getHostActivity(),
				R.layout.dialog_cartoon_notenough_card, null);

		confirmButton = contentView.findViewById(R.id.cartoon_notenough_card_confirm);
		confirmButton.setOnClickListener(clickListener);

		return contentView;
	}
}
