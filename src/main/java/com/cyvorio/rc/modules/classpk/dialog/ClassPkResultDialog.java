/*
 * Shows the outcome of a class match in a dialog. createView inflates the layout and caches every
 * view that showResult writes to, so createView must run before showResult or those fields are
 * still null. showResult fills in both sides' photos, class names and counts plus the coin,
 * integral and limit texts from a ClassPkNotice. It then restyles the header, title, badges,
 * history button and count colors according to pkResult. The close button and the history list
 * button share one PkResultClickListener built with this dialog.
 */
package com.cyvorio.rc.modules.classpk.dialog;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvorio.base.image.DisplayOptions;
import com.cyvorio.base.image.ImageLoader;
import com.cyvorio.rc.base.bean.ClassPkNotice;
import com.knwbox.rc.stuent.pk.R;

public class ClassPkResultDialog extends BlockDialog {
	/**
	 * Holds the last notice shown; showResult compares against it by reference to skip showing the
	 * same object again.
	 */
	ClassPkNotice result;

	private View sunshineImage;
	private ImageView topImage;
	private View headerView;
	private ImageView headerLeftImage;
	private ImageView headerRightImage;
	private ImageView titleImage;

	private View historyListButton;
	private ImageView myHeadImage;
	private ImageView myStatusImage;
	private TextView myClassNameText;
	private TextView mySchoolNameText;

	private ImageView otherHeadImage;
	private ImageView otherStatusImage;
	private TextView otherClassNameText;
	private TextView otherSchoolNameText;

	private TextView coinsText;
	private TextView integralText;
	private TextView awardLimitText;

	/**
	 * Created with the dialog object, before createView runs, so every button wired below gets
	 * this same listener instance.
	 */
	private View.OnClickListener closeListener = new PkResultClickListener(this);

	@Override
	public View createView() {
		FrameLayout rootView = (FrameLayout) View.inflate(getHostActivity(), R.layout.dialog_layout_classpk_result, null);
		sunshineImage = (ImageView) rootView.findViewById(R.id.dialog_sunshine_img);
		topImage = (ImageView) rootView.findViewById(R.id.dialog_top_img);
		headerView = rootView.findViewById(R.id.dialog_classpk_detail_header);
		headerLeftImage = (ImageView) rootView.findViewById(R.id.dialog_classpk_detail_header_left);
		headerRightImage = (ImageView) rootView.findViewById(R.id.dialog_classpk_detail_header_right);
		titleImage = (ImageView) rootView.findViewById(R.id.dialog_title_img);

		rootView.findViewById(R.id.dialog_receive_close).setOnClickListener(closeListener);

		myHeadImage = (ImageView) rootView.findViewById(R.id.classpk_list_item_my);
		myStatusImage = (ImageView) rootView.findViewById(R.id.class_list_item_my_status);
		myClassNameText = (TextView) rootView.findViewById(R.id.classpk_list_item_my_classname);
		mySchoolNameText = (TextView) rootView.findViewById(R.id.classpk_list_item_my_schoolname);

		otherHeadImage = (ImageView) rootView.findViewById(R.id.classpk_list_item_other);
		otherStatusImage = (ImageView) rootView.findViewById(R.id.class_list_item_other_status);
		otherClassNameText = (TextView) rootView.findViewById(R.id.classpk_list_item_other_classname);
		otherSchoolNameText = (TextView) rootView.findViewById(R.id.classpk_list_item_other_schoolname);

		coinsText = (TextView) rootView.findViewById(R.id.coins_text);
		integralText = (TextView) rootView.findViewById(R.id.integral_text);
		awardLimitText = (TextView) rootView.findViewById(R.id.award_upper_limit_text);

		rootView.findViewById(R.id.dialog_receive_close).setOnClickListener(closeListener);
		historyListButton = rootView.findViewById(R.id.show_classpk_history_list);
		historyListButton.setOnClickListener(closeListener);
		return rootView;
	}

	public void showResult(ClassPkNotice result) {
		// A null notice is ignored, and so is the same object passed again. A different object
		// with equal content is still rebound, because the check is by reference.
		if (result != null && result != this.result) {
			this.result = result;
			// Each value is applied only when present, so a notice with a null field leaves the
			// view showing whatever an earlier notice or the layout put there.
			if (this.result.headPhoto != null) {
				ImageLoader.getInstance().displayImage(this.result.headPhoto, myHeadImage, R.drawable.default_class_headphoto,
					 new DisplayOptions());
			}
			if (this.result.className != null) {
				myClassNameText.setText(this.result.className);
			}
			if (this.result.winCount != null) {
				// Concatenation turns the count into a String, so setText receives a CharSequence
				// and not an int resource id.
				mySchoolNameText.setText(this.result.winCount + "");
			}

			if (this.result.pkHeadPhoto != null) {
				ImageLoader.getInstance().displayImage(this.result.pkHeadPhoto, otherHeadImage, R.drawable.default_class_headphoto,
					 new DisplayOptions());
			}
			if (this.result.pkClassName != null) {
				otherClassNameText.setText(this.result.pkClassName);
			}
			if (this.result.pkWinCount != null) {
				otherSchoolNameText.setText(this.result.pkWinCount + "");
			}
			if (this.result.addCoins != null) {
				// A notice with addCoins 15 shows +15, and addIntegral gets the same prefix.
				coinsText.setText("+" + this.result.addCoins);
			}
			if (this.result.addIntegral != null) {
				integralText.setText("+" + this.result.addIntegral);
			}
			// isEmpty also skips an empty string, unlike the null checks above, so an empty limit
			// leaves the previous text in place.
			if (!TextUtils.isEmpty(this.result.upperLimit)) {
				awardLimitText.setText(this.result.upperLimit);
			}

			// Only values 1, 2 and 3 restyle the dialog. Any other pkResult keeps the header,
			// badges and colors from the previous notice or the layout.
			if (this.result.pkResult == 1) {// 成功
				sunshineImage.setVisibility(View.VISIBLE);
				Animation animation = AnimationUtils.loadAnimation(getHostActivity(), R.anim.anim_rotate);
				// The linear interpolator keeps the animation's rate constant instead of easing
				// it, and the animation is loaded again on every call.
				animation.setInterpolator(new LinearInterpolator());
				sunshineImage.startAnimation(animation);

				topImage.setImageResource(R.drawable.classpk_result_topbg_success);
				headerView.setBackgroundResource(R.drawable.dialog_classpk_detail_title_bg);
				headerLeftImage.setImageResource(R.drawable.dialog_classpk_detail_title_left);
				headerRightImage.setImageResource(R.drawable.dialog_classpk_detail_title_right);
				titleImage.setImageResource(R.drawable.classpk_title_success);

				historyListButton.setBackgroundResource(R.drawable.captain_share_other_bg);
				myStatusImage.setImageResource(R.drawable.classpk_win);
				otherStatusImage.setImageResource(R.drawable.classpk_failure);

				mySchoolNameText.setTextColor(0xfffc645c);
				otherSchoolNameText.setTextColor(0xff999999);
			} else if (this.result.pkResult == 2) {// 失败
				sunshineImage.setVisibility(View.GONE);
				topImage.setImageResource(R.drawable.classpk_result_topbg_fail);
				headerView.setBackgroundResource(R.drawable.dialog_classpk_detail_title_bg_fail);
				headerLeftImage.setImageResource(R.drawable.dialog_classpk_detail_title_left_fail);
				headerRightImage.setImageResource(R.drawable.dialog_classpk_detail_title_right_fail);
				titleImage.setImageResource(R.drawable.classpk_title_fail);

				historyListButton.setBackgroundResource(R.drawable.mission_list_item_win_bg);
				myStatusImage.setImageResource(R.drawable.classpk_failure);
				otherStatusImage.setImageResource(R.drawable.classpk_win);

				mySchoolNameText.setTextColor(0xff999999);
				otherSchoolNameText.setTextColor(0xfffc645c);
			} else if (this.result.pkResult == 3) {// 平局
				sunshineImage.setVisibility(View.GONE);
				topImage.setImageResource(R.drawable.classpk_result_topbg_draw);
				headerView.setBackgroundResource(R.drawable.dialog_classpk_detail_title_bg);
				headerLeftImage.setImageResource(R.drawable.dialog_classpk_detail_title_left);
				headerRightImage.setImageResource(R.drawable.dialog_classpk_detail_title_right);
				titleImage.setImageResource(R.drawable.classpk_title_draw);

				historyListButton.setBackgroundResource(R.drawable.captain_share_other_bg);
				myStatusImage.setImageResource(R.drawable.classpk_detail_draw);
				otherStatusImage.setImageResource(R.drawable.classpk_detail_draw);

				mySchoolNameText.setTextColor(0xfffc645c);
				otherSchoolNameText.setTextColor(0xfffc645c);
			}
		}
	}
}
