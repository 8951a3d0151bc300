/*
 * Overlay layout that places two description images next to views in the host activity's window
 * and centers an OK panel on the screen. onFinishInflate finds its own children and, when the
 * context is an Activity, finds the target views through the decor view. onWindowFocusChanged then
 * sets each child's absolute x and y once the window has focus and the sizes are measured. The
 * target views must exist in the activity's window, because their positions are read without null
 * checks.
 */
package com.cyvorio.rc.modules.blockade;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;

import com.solsabex.framework.utils.UIUtils;
import com.knwbox.rc.stuent.pk.R;

public class BlockadeNewComerBootLayout extends AbsoluteLayout {

	private ImageView rankDesImg;
	private ImageView classgroupDesImg;
	private View centerOkLayout;
	private View decorView;
	
	private View rankLayout;
	private View mainTabClassgroupTxt;
	
	private View okBtn;
	
	
	public BlockadeNewComerBootLayout(Context context) {
		this(context, null);
	}
	
	public BlockadeNewComerBootLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BlockadeNewComerBootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Skipped in the layout editor, where there is no activity window to search.
		if(isInEditMode()) {
			return;
		}
		rankDesImg = (ImageView) findViewById(R.id.rank_des_img);
		classgroupDesImg = (ImageView) findViewById(R.id.classgroup_des_img);
		centerOkLayout = findViewById(R.id.center_ok_layout);
		okBtn = centerOkLayout.findViewById(R.id.ok_btn);
		
		if(getContext() instanceof Activity) {
			decorView = ((Activity)getContext()).getWindow().getDecorView();
			if(decorView != null) {
				rankLayout = decorView.findViewById(R.id.rank_layout);
				mainTabClassgroupTxt = decorView.findViewById(R.id.main_tab_classgroup_txt);
			}
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
		if(hasWindowFocus) {
			int[] locationInWindow = new int[2];
			rankLayout.getLocationOnScreen(locationInWindow);
			LayoutParams rankDesLayoutParams = (LayoutParams) rankDesImg.getLayoutParams();
			// The image's right edge ends 36dp past the rank layout's left edge, and its top sits
			// 6dp above the layout's top.
			rankDesLayoutParams.x = locationInWindow[0] - rankDesImg.getMeasuredWidth() + UIUtils.dip2px(36.0F);
			rankDesLayoutParams.y = locationInWindow[1] - UIUtils.dip2px(6.0F);
			rankDesImg.setVisibility(VISIBLE);
			
			mainTabClassgroupTxt.getLocationOnScreen(locationInWindow);
			LayoutParams classgroupDesLayoutParams = (LayoutParams) classgroupDesImg.getLayoutParams();
			// The same pattern puts this image's right edge 56dp past the text's left edge and its
			// bottom 38dp below the text's top.
			classgroupDesLayoutParams.x = locationInWindow[0] - classgroupDesImg.getMeasuredWidth() + UIUtils.dip2px(56.0F);
			classgroupDesLayoutParams.y = locationInWindow[1] - classgroupDesImg.getMeasuredHeight() + UIUtils.dip2px(38.0F);
			classgroupDesImg.setVisibility(VISIBLE);
			
			Point point = new Point();
			// Display.getSize is used only from API level 13; older levels read the width and
			// height directly.
			if (Build.VERSION.SDK_INT >= 13) {
				((Activity)getContext()).getWindowManager().getDefaultDisplay().getSize(point);
		    } else {
		    	Display d = ((Activity)getContext()).getWindowManager().getDefaultDisplay();
		    	point.x = d.getWidth();
		    	point.y = d.getHeight();
		    }
			
			LayoutParams centerOkLayoutParams = (LayoutParams) centerOkLayout.getLayoutParams();
			// Centered on the full display: a screen 1080 px wide and a panel 600 px wide give x =
			// 240.
			centerOkLayoutParams.x = (point.x - centerOkLayout.getMeasuredWidth()) / 2;
			centerOkLayoutParams.y = (point.y - centerOkLayout.getMeasuredHeight()) / 2;
			centerOkLayout.setVisibility(View.VISIBLE);
		}
		
		
	}

	public void setOkButtonClickListener(OnClickListener onClickListener) {
		// Valid only after inflation, because okBtn is found in onFinishInflate.
		okBtn.setOnClickListener(onClickListener);
	}
	
}
