/*
 * Blocking dialog that shows one PK player's profile card. createView inflates the layout and
 * caches every view that gets filled. showStudentInfo then copies the PkPlayer's photo, name,
 * school, points, level and win count into those views and turns the president styling on or off,
 * so it expects createView to have run.
 */
package com.cyvorio.rc.modules.classpk.dialog;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvorio.base.image.DisplayOptions;
import com.cyvorio.base.image.ImageLoader;
import com.cyvorio.rc.base.bean.PkPlayer;
import com.knwbox.rc.stuent.pk.R;

public class StudentInfoDialog extends BlockDialog {
	
	private View userInfoLayout;
	private ImageView headPhotoImage;
	private TextView studentNameText; 
	private TextView schoolNameText;
	private TextView integralText;
	private TextView levelText;
	private TextView winCountText;
	private View presidentImage;
	private View presidentLayout;
	
	@Override
    public View createView() {
    	FrameLayout userInfoBlockLayout = (FrameLayout)View.inflate(
    			getDialogContext(), R.layout.dialog_layout_student_info, null);
    	userInfoLayout = userInfoBlockLayout.findViewById(R.id.user_info_layout);
    	headPhotoImage = (ImageView)userInfoBlockLayout.findViewById(R.id.student_headphoto_img);
    	studentNameText = (TextView)userInfoBlockLayout.findViewById(R.id.student_name_text);
    	schoolNameText = (TextView)userInfoBlockLayout.findViewById(R.id.school_name_text);
    	integralText = (TextView)userInfoBlockLayout.findViewById(R.id.integral_text);
    	levelText = (TextView)userInfoBlockLayout.findViewById(R.id.level_text);
    	winCountText = (TextView)userInfoBlockLayout.findViewById(R.id.win_count_text);
    	presidentImage = userInfoBlockLayout.findViewById(R.id.student_president_img);
    	presidentLayout = userInfoBlockLayout.findViewById(R.id.president_layout);
    	return userInfoBlockLayout;
    }
	
	/**
	 * A null player leaves the card unchanged. Photo, name and school are set only when both the
	 * value and its view are non-null, so a missing value keeps the view's previous content.
	 */
	public void showStudentInfo(PkPlayer pkPlayer) {
		if(pkPlayer != null) {
			if(pkPlayer.headPhoto != null && headPhotoImage != null) {
				ImageLoader.getInstance().displayImage(pkPlayer.headPhoto,
	        			headPhotoImage, R.drawable.default_student_headphoto, new DisplayOptions());
			}
	        
	        if(pkPlayer.userName != null && studentNameText != null) {
	        	studentNameText.setText(pkPlayer.userName);
	        }
        	if(pkPlayer.school != null && schoolNameText != null) {
        		schoolNameText.setText(pkPlayer.school);
        	}
        	// Numbers become text by string concatenation, e.g. integral 120 gives "120" and level
        	// 3 gives "Lv.3".
        	if(integralText != null) {
        		integralText.setText(pkPlayer.integral + "");
        	}
        	if(levelText != null) {
        		levelText.setText("Lv." + pkPlayer.level);
        	}
        	if(winCountText != null) {
        		winCountText.setText(pkPlayer.winCount + "");
        	}
        	// Presidents get the user_info_layout_bd background and a visible badge and president
        	// section. Other players have both hidden and the name's compound drawables cleared.
        	if(pkPlayer.isPresident) {
        		userInfoLayout.setBackgroundResource(R.drawable.user_info_layout_bd);
        		presidentImage.setVisibility(View.VISIBLE);
            	presidentLayout.setVisibility(View.VISIBLE);
        	} else {
        		studentNameText.setCompoundDrawables(null, null, null, null);
        		presidentImage.setVisibility(View.GONE);
            	presidentLayout.setVisibility(View.GONE);
        	}
		}
	}
}
