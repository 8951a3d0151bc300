/*
 * Builds a dialog view that pages through description screens in a ViewPager, with a button that
 * closes the dialog through CloseDialogClickListener. A CirclePageIndicator is created in code,
 * bound to the pager and added to the root FrameLayout at the bottom center.
 */
package com.cyvorio.rc.modules.classpk.dialog;

import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.solsabex.framework.utils.UIUtils;
import com.cyvorio.rc.widgets.indicator.CirclePageIndicator;
import com.knwbox.rc.stuent.pk.R;

public class BlockDescriptionDialog extends BlockDialog {
	private BlockDescriptionPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private CirclePageIndicator pageIndicator;

	@Override
	public View createView() {
		FrameLayout rootView = (FrameLayout) View.inflate(getHostActivity(), R.layout.dialog_layout_block_description,
				null);
		rootView.findViewById(R.id.close_block_des_dialog_btn).setOnClickListener(new CloseDialogClickListener(this));
		viewPager = (ViewPager) rootView.findViewById(R.id.description_pages);
		// The adapter inflates its pages from getHostActivity() in its constructor, so createView
		// has to run while the host activity is available.
		pagerAdapter = new BlockDescriptionPagerAdapter(this);
		viewPager.setAdapter(pagerAdapter);
		pageIndicator = new CirclePageIndicator(getHostActivity());
		pageIndicator.setViewPager(viewPager);
		// The indicator gets 5 dp of padding on each side and sits 20 dp above the bottom edge,
		// with dp converted to pixels by dip2px.
		pageIndicator.setPadding(UIUtils.dip2px(5.0F), 0, UIUtils.dip2px(5.0F), 0);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		params.bottomMargin = UIUtils.dip2px(20.0F);
		rootView.addView(pageIndicator, params);
		return rootView;
	}
}
