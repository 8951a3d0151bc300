/*
 * Shows the homework result as a web page inside the report pager. The web view is created hidden
 * in onCreateView. It stays hidden until the parent HomeworkDetailFragment calls showResult with a
 * result that has a correct rate. A result rate of -1 or a failed load shows an empty view
 * instead. The web view follows the fragment's resume, pause and destroy.
 */
package com.cyvorio.rc.modules.homework;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import com.solsabex.framework.app.widget.HybirdWebView;
import com.cyvorio.rc.base.bean.ExerciseResult;
import com.cyvorio.rc.base.bean.HomeworkInfo;
import com.cyvorio.rc.base.model.UserItem;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.dialog.SessionUtils;
import com.cyvorio.rc.modules.jsbridge.JsBridgeFragment;
import com.knwbox.rc.stuent.pk.R;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@SuppressLint("NewApi")
public class HomeworkResultFragment extends JsBridgeFragment{

	private HybirdWebView webView;
	
	private HomeworkInfo homeworkInfo;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSlideable(false);
		setTitleStyle(1);
	}
	
	@Override
	public View onCreateView(Bundle savedInstanceState) {
		// homeworkInfo is set only here, so showResult and showEmptyView must not be called before
		// the view is created.
		homeworkInfo = (HomeworkInfo) getArguments().getSerializable("homeworkInfo");
		webView = new HybirdWebView(getActivity());
        setWebView(webView);
        webView.setBackgroundColor(Color.WHITE);
		webView.setVisibility(View.GONE);
		return webView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.setBackgroundColor(Color.WHITE);
		((InvitePresenter)getPresenter()).getSidePanel().setBackgroundColor(-1);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// WebView.onResume and onPause exist only from API level 11, so older devices skip them.
		if (Build.VERSION.SDK_INT >= 11) {
			webView.onResume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (Build.VERSION.SDK_INT >= 11) {
			webView.onPause();
		}
	}

	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(webView != null){
		    webView.destroy();
		}
	}

	public void showResult(ExerciseResult result){
		if (result.rightRate != -1) {
			showContent();
			webView.setVisibility(View.VISIBLE);
			UserItem userItem = SessionUtils.getCurrentUser();
			// Without a signed-in user the web view is shown, but nothing is loaded into it.
			if (userItem != null) {
				// The page is requested for this homework, with the current user's code sent as
				// studentID.
				String url = ApiUrls.getAuthenticatedUrl("page/HomeworkResult230.aspx", new NameValuePair[]{new BasicNameValuePair("homeworkID",
				        homeworkInfo.homeworkId), new BasicNameValuePair("studentID",userItem.userCode)});
				webView.loadUrl(url);
			}
		}else{
			showEmptyView();
		}
	}
	
	public void showEmptyView(){
		if (isMatchMode()) {
			getEmptyView().showEmpty(R.drawable.empty_homework_submit, "未参加比赛", null, null, null);
		} else {
			getEmptyView().showEmpty(R.drawable.empty_homework_submit, "还未作答习题", null, null, null);
		}
	}
	
	private boolean isMatchMode() {
        return homeworkInfo.itemType==2;
	}
}
