/*
 * Shows the worked answer for one question of a homework as a web page and keeps the title counter
 * in step with it. onCreate reads three arguments: the question position, the full answer record
 * list and the homework. getDefaultUrl turns them into an authenticated AnswerDetail.aspx address
 * carrying the homework and question IDs. The page can later report a new position through the
 * "indexchange" call, which only rewrites the title. Closing the page slides it out to the right.
 */
package com.cyvorio.rc.modules.homework;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import com.solsabex.framework.utils.NumberUtils;
import com.cyvorio.rc.base.bean.AnswerRecord;
import com.cyvorio.rc.base.bean.AnswerRecordList;
import com.cyvorio.rc.base.bean.HomeworkInfo;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.classgroup.ProfileWebFragment;

import java.util.Hashtable;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 习题详解页
 */
public class AnswerDetailFragment extends ProfileWebFragment  {

	/**
	 * Zero-based position of the opened question in result.records, set once in onCreate.
	 */
	private int index;
	
	private AnswerRecordList result;
	
	private HomeworkInfo homeworkInfo;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
		setSlideable(false);
		setTitleStyle(0);
		index = getArguments().getInt("index");
		result = (AnswerRecordList)getArguments().getSerializable("result");
		homeworkInfo = (HomeworkInfo) getArguments().getSerializable("homeworkInfo");
    }

	@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
	    super.onViewCreated(view, savedInstanceState);
		updateTitle("" + (index + 1));
    }

	@Override
	public String getDefaultUrl() {
		String questionId = "";
		// If the list is missing or the index is past its end, questionId stays empty and the page
		// is still requested with an empty questionID.
		if (result != null && result.records != null && index < result.records.size()) {
			questionId = ((AnswerRecord) result.records.get(index)).questionId;
		}
		return ApiUrls.getAuthenticatedUrl("page/AnswerDetail.aspx", new NameValuePair[]{new BasicNameValuePair("homeworkID",
				homeworkInfo.homeworkId), new BasicNameValuePair("questionID", questionId)});
	}
	
	@Override
	public boolean onCallMethod(String methodName, Hashtable paramMap) {
		boolean handled;
		if("indexchange".equals(methodName)){
			// The web page sends a zero-based index as a string, so "2" becomes 3 in the title.
			updateTitle("" + (NumberUtils.parseInt((String) paramMap.get("index")) + 1));
			handled = true;
		}else{
			handled = super.onCallMethod(methodName, paramMap);
		}
		return handled;
	}

	/**
	 * Shows the one-based position over the record count. For example, index "1" with five records
	 * gives 习题详解 1/5, and a null list counts as 0.
	 */
	private void updateTitle(String index) {
		int questionNum = 0;
		if (result != null && result.records != null) {
			questionNum = result.records.size();
		}
		getTitleBar().setTitle("习题详解 " + index + "/" + questionNum);
	}

	@Override
	protected Animation generateOutAnimation() {
		// Moves the view from its current x by one full width of itself to the right, with no
		// vertical movement, evenly over 300 ms.
		TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.ABSOLUTE,
				0f, Animation.ABSOLUTE, 0f);
		anim.setDuration(300);
		LinearInterpolator interpolator = new LinearInterpolator();
		anim.setInterpolator(interpolator);
		return anim;
	}
	
}
