/*
 * ViewPager whose swipe paging can be switched off. While swipeEnabled is false, both touch
 * handling and interception return false without calling the ViewPager, so swipes neither change
 * pages nor are taken from child views.
 */
package com.cyvorio.rc.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ForbidSlideViewPager extends ViewPager {

	private boolean swipeEnabled = true;

	public ForbidSlideViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setSwipeEnabled(boolean enabled) {
		swipeEnabled = enabled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return swipeEnabled ? super.onTouchEvent(event) : false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return swipeEnabled ? super.onInterceptTouchEvent(event) : false;
	}
}
