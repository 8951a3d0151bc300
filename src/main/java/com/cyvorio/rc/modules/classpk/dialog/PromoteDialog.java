/*
 * Blocking dialog that shows a promotion notice with a tip line and a president name. The tip text
 * and the auto-dismiss flag are applied by tasks posted to the UI thread. bindPromoteData sets the
 * name directly, so createView must have run first.
 */
package com.cyvorio.rc.modules.classpk.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.solsabex.framework.utils.UiThreadHandler;
import com.cyvorio.rc.base.model.ClassInfo;
import com.knwbox.rc.stuent.pk.R;

public class PromoteDialog extends BlockDialog {
	TextView promoteTipsText;
	TextView promoteNameText;
	
	@Override
    public View createView() {
    	FrameLayout promoteLayout = (FrameLayout)View.inflate(
    			getDialogContext(), R.layout.dialog_layout_tell_promote, null);

    	promoteTipsText = (TextView)promoteLayout.findViewById(R.id.promote_tips);
    	promoteNameText = (TextView)promoteLayout.findViewById(R.id.promote_name_text);
    	promoteLayout.findViewById(R.id.at_once_btn).setOnClickListener(new DismissClickListener(this));

    	return promoteLayout;
    }
	
	/**
	 * The text is applied by a task posted through UiThreadHandler, not during this call.
	 */
	public void showTipText(String tipText) {
		UiThreadHandler.post(new SetDescriptionTextTask(this, tipText));
	}
	
	/**
	 * Only posts a SetDescriptionVisibilityTask that carries the flag; nothing changes until the
	 * UI thread runs it.
	 */
	public void setAutoDismiss(boolean autoDismiss) {
		UiThreadHandler.post(new SetDescriptionVisibilityTask(this, autoDismiss));
	}
	
	/**
	 * Silently skipped if createView has not run yet, or if the class info or its president is
	 * null.
	 */
	public void bindPromoteData(ClassInfo classInfo) {
		if(promoteNameText != null && classInfo != null && classInfo.president != null) {
			promoteNameText.setText(classInfo.president);
		}
	}
}
