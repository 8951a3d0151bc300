/*
 * Plays a horizontal shake on a view: a 10-pixel offset driven by a four-cycle interpolator, so
 * the view swings back and forth four times within 500 ms.
 */
package com.cyvorio.rc.base.utils;

import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

/**
 * 视图动画。
 */
public class ViewAnimUtils {

	/**
	 * 左右抖动，提示输入有误。
	 */
	public static void shakeView(View view) {
		if (view == null) {
			return;
		}
		TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
		shake.setDuration(500);
		shake.setInterpolator(new CycleInterpolator(4));
		view.startAnimation(shake);
	}
}
