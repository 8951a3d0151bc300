/*
 * Lists the student's answer records for a homework in a grid and opens the answer detail for a
 * tapped cell. HomeworkDetailFragment starts loading by calling loadDefaultData, both after the
 * report result arrives and after a homework change broadcast. That call runs onProcess, which
 * fetches the record list for the homework read from the arguments. Success fills the adapter and
 * keeps the list in result for the click listener. Failure or an empty list shows an empty view
 * whose message depends on match mode.
 */
package com.cyvorio.rc.modules.homework;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.solsabex.framework.annotation.AttachViewId;
import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.data.ResponseData;
import com.cyvorio.rc.base.bean.AnswerRecordList;
import com.cyvorio.rc.base.bean.HomeworkInfo;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.homework.adapter.ExerciseItemAdapter;
import com.knwbox.rc.stuent.pk.R;

/**
 * 练习列表
 * 
 */
public class ExerciseListFragment extends RequestFragment {

	@AttachViewId(R.id.gv_hw_base_exercise)
	private GridView gridView;
	
	private ExerciseItemAdapter adapter;
	
	private HomeworkInfo homeworkInfo;
	
	/**
	 * Last loaded record list, null until the first load succeeds. It is package-private so
	 * ExerciseItemClickListener can pass it to the detail page.
	 */
	AnswerRecordList result;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSlideable(false);
		setTitleStyle(1);
	}
	
	@Override
	public View onCreateView(Bundle savedInstanceState) {
		// Read here because onProcess and isMatchMode both depend on it.
		homeworkInfo = (HomeworkInfo) getArguments().getSerializable("homeworkInfo");
		return View.inflate(getActivity(), R.layout.layout_hw_base_exercise, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		((InvitePresenter)getPresenter()).getSidePanel().setBackgroundColor(-1);
		adapter = new ExerciseItemAdapter(getActivity());
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(itemClickListener);
	}

	@Override
	public ResponseData onProcess(int index, int loadType, Object... params) {
		String url = ApiUrls.getHomeworkResultJcxlUrl(homeworkInfo.homeworkId);
		return new HttpProvider().get(url, new AnswerRecordList());
	}
	
	@Override
	public void onSuccess(int index, int loadType, ResponseData reponseData, Object... params) {
	    super.onSuccess(index, loadType, reponseData, params);
		result = (AnswerRecordList) reponseData;
		adapter.setItems(result.records);
		// The adapter gets the list even when it is null or empty; only the empty view depends on
		// that check.
		if(result.records == null || result.records.isEmpty()){
			showEmptyView();
		}
	}
	
	@Override
	public void onFail(int index, int loadType, ResponseData e, Object... params) {
	    super.onFail(index, loadType, e, params);
		showEmptyView();
	}
	
	public void showEmptyView() {
		if (isMatchMode()) {
			getEmptyView().showEmpty(R.drawable.empty_homework_submit, "未参加比赛", null, null, null);
		} else {
			getEmptyView().showEmpty(R.drawable.empty_homework_submit, "还未作答习题", null, null, null);
		}
	}
	
	/**
	 * itemType 2 is match mode here too; homeworkInfo comes from onCreateView, so this must not run
	 * before it.
	 */
	private boolean isMatchMode() {
        return homeworkInfo.itemType==2;
	}
	
    private AdapterView.OnItemClickListener itemClickListener = new ExerciseItemClickListener(this);
    
}
