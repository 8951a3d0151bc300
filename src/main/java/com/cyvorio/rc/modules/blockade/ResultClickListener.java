/*
 * Handles the result screen's two buttons. Continue reports onDismiss to the result listener.
 * Other opens the ranking popup, anchored at the top of the panel's root view.
 */
package com.cyvorio.rc.modules.blockade;

import android.view.Gravity;
import android.view.View;

import com.knwbox.rc.stuent.pk.R;
import com.cyvorio.rc.modules.dialog.AnalyticsHelper;
import com.cyvorio.rc.modules.dialog.DialogFactory;

class ResultClickListener implements View.OnClickListener {

	final BlockadeResultFragment owner;

	ResultClickListener(BlockadeResultFragment b) {
		owner = b;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 关闭or重新闯关
		case R.id.through_continue:
			AnalyticsHelper.trackEvent("b_pk_result_ok");
			if (owner.resultListener != null) {
				owner.resultListener.onDismiss();
			}
			break;
		case R.id.through_other:
			// The popup is stored on the fragment so ResultDialogListener can dismiss it after a
			// pick. It is only shown if it is not already showing.
			owner.rankPopup = DialogFactory.showThroughResultPopup(
					owner.getActivity(), owner.resultInfo, owner.sectionId,
					owner.popupListener);
			owner.rankPopup.setAnimationStyle(R.style.DialogAnim);
			if (owner.rankPopup != null && !owner.rankPopup.isShowing()) {
				owner.rankPopup.showAtLocation(
						owner.panel.getRootView(), Gravity.TOP, 0, 0);
			}

			break;
		default:
			break;
		}
	}
}
