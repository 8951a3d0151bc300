/*
 * Builds the report page for one homework. The page has a summary of correct rate, score, time and
 * rank, panels to start, redo or skip revising, and a pager holding the web result view, the
 * exercise grid or both. onCreateView reads the homework from the arguments and picks the match or
 * normal layout. onViewCreated fills the summary from that homework, builds the pages, wires the
 * shared click listener and starts the result request. onProcess and onSuccess handle two
 * requests, told apart by load index. The helper listener and receiver classes act on this
 * fragment through its package-private fields, so those fields must stay visible in the package.
 */
package com.cyvorio.rc.modules.homework;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsabex.framework.annotation.AttachViewId;
import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.app.adapter.PagerAdapter;
import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.utils.BroadcastUtils;
import com.cyvorio.rc.base.bean.ExerciseResult;
import com.cyvorio.rc.base.bean.HomeworkInfo;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.base.utils.TimeFormatUtils;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.dialog.ActionBroadcaster;
import com.knwbox.rc.stuent.pk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 作业报告页
 */
public class HomeworkDetailFragment extends RequestFragment {

	@AttachViewId(R.id.rl_hw_detail_rank_panel)
	private View rankPanel;
	
	@AttachViewId(R.id.iv_hw_detail_header_normal_switch)
	ImageView headerSwitchImage;
	
	@AttachViewId(R.id.tv_hw_detail_rank_title)
	private TextView rankTitleText;
	
	@AttachViewId(R.id.tv_hw_detail_rank_txt)
	private TextView rankText;
	
	@AttachViewId(R.id.tv_hw_detail_header_normal_day)
	private TextView headerDayText;
	
	@AttachViewId(R.id.tv_hw_detail_header_normal_point)
	TextView headerPointText;
	
	@AttachViewId(R.id.homework_detail_rightrate)
	private TextView rightRateText;
	
	@AttachViewId(R.id.homework_detail_desc)
	private TextView descText;
	
	@AttachViewId(R.id.homework_detail_score_txt)
	private TextView scoreText;
	
	@AttachViewId(R.id.homework_detail_cost_txt)
	private TextView costText;	
	
	@AttachViewId(R.id.homework_detail_done)
	private View doneView;
	
	@AttachViewId(R.id.homework_detail_undone)
	private View undoneView;
	
	@AttachViewId(R.id.homework_detail_bottom)
	private View bottomView;
	
	@AttachViewId(R.id.tv_hw_detail_ignore)
	private View ignoreView;
	
	@AttachViewId(R.id.tv_hw_detail_redo)
	private View redoView;
	
	@AttachViewId(R.id.tv_hw_detail_start_panel)
	private View startPanel;
	
	@AttachViewId(R.id.ll_hw_detail_redo_panel)
	private View redoPanel;
	
	@AttachViewId(R.id.ll_hw_detail_tab_panel)
	private View tabPanel;
	
	@AttachViewId(R.id.rl_hw_detail_rc_exercise_panel)
	private View rcExercisePanel;
	
	@AttachViewId(R.id.rl_hw_detail_bs_exercise_panel)
	private View bsExercisePanel;
	
	@AttachViewId(R.id.rl_hw_detail_header_normal_top)
	View headerTopView;
	@AttachViewId(R.id.vp_hw_detail_pager)
	private ViewPager pager;
	
	private PagerAdapter pagerAdapter;
	
	private HomeworkResultFragment resultFragment;
	
	/**
	 * Created only when questionType includes "1" and null otherwise, so every caller checks it.
	 */
	ExerciseListFragment exerciseListFragment;
	
	HomeworkInfo homeworkInfo;
	
	/**
	 * Page last chosen through selectTab.
	 */
	int currentIndex = 0;
	
	/**
	 * Latest result from the server, kept so that a successful do-not-revise request can show it
	 * again in the result page.
	 */
	private ExerciseResult resultInfo;
	
	/**
	 * One listener shared by all the panels here and by the collapsible header; it dispatches on
	 * view ID.
	 */
	View.OnClickListener clickListener = new DetailClickListener(this);
	
    private ViewPager.OnPageChangeListener pageChangeListener = new DetailPageChangeListener(this);
    
	private BroadcastReceiver resultReceiver = new DetailResultReceiver(this);

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSlideable(true);
		setTitleStyle(0);
	}
	
	@Override
	public View onCreateView(Bundle savedInstanceState) {
		((InvitePresenter)getPresenter()).playAudio("music/home_music_part_3.mp3",true);
		// Must be read before the rank panel title and isMatchMode below, which both use it.
		homeworkInfo = (HomeworkInfo) getArguments().getSerializable("homeworkInfo");
		((InvitePresenter)getPresenter()).getRankPanel().setTitle(com.cyvorio.rc.base.utils.TimeFormatUtils.formatRelativeDate(homeworkInfo.pubTime, System.currentTimeMillis() / 1000) + "布置");

		View v;
        // Match mode (itemType == 2) uses its own layout and title; the title bar keeps its default
        // when the title field is null.
        if (isMatchMode()) {
    		if(homeworkInfo.matchName != null){
    			getTitleBar().setTitle(homeworkInfo.matchName);
    		}
        	v = View.inflate(getActivity(), R.layout.layout_homework_detail_match, null);
        } else {
        	if(homeworkInfo.sectionName != null){
        		getTitleBar().setTitle(homeworkInfo.sectionName);
        	}
        	v = View.inflate(getActivity(), R.layout.layout_homework_detail_normal, null);
        }

        return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Registered here and unregistered in onDestroy, so change broadcasts can refresh the page
		// for as long as it exists.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ActionBroadcaster.ACTION_HOMEWORK_CHANGE);
		BroadcastUtils.registerLocalReceiver(resultReceiver, intentFilter);
		
		// A rate of -1 means the homework has no answer yet. Otherwise the summary is filled from
		// homeworkInfo first; for example, 10 questions at rate 85 gives (int)(10*85/100) = 8
		// correct. The score, time and rank text keep these zero-answer values until bindResult
		// overwrites them with the server result.
		if (homeworkInfo.rightRate != -1){
			rightRateText.setText("" + (int)homeworkInfo.rightRate);
			descText.setText((int) (homeworkInfo.questionNum * homeworkInfo.rightRate / 100) + "道正确(共"+homeworkInfo.questionNum+"道)");
			scoreText.setText("+0分");
			costText.setText(TimeFormatUtils.formatDuration(0));
			doneView.setVisibility(View.VISIBLE);
			bottomView.setVisibility(View.VISIBLE);
			undoneView.setVisibility(View.GONE);
			redoPanel.setVisibility(View.GONE);
			startPanel.setVisibility(View.GONE);
			rankText.setText("暂未作答");
		} else {
			doneView.setVisibility(View.INVISIBLE);
			bottomView.setVisibility(View.INVISIBLE);
			undoneView.setVisibility(View.VISIBLE);
			redoPanel.setVisibility(View.GONE);
			startPanel.setVisibility(View.VISIBLE);
			rankText.setText("暂未作答");
		}
		
		pagerAdapter = new PagerAdapter(getChildFragmentManager());
		List fragments = new ArrayList();

		// questionType decides the pages. "0" gives only the result view, "1" only the exercise
		// grid, and "01" both, with the result first. Any other value leaves the pager empty.
		String tabType = homeworkInfo.questionType;
		if ("0".equals(tabType) || "01".equals(tabType)) {
			// The children get this fragment's arguments, so they read the same homeworkInfo.
			resultFragment = (HomeworkResultFragment) RequestFragment.newFragment(getActivity(), HomeworkResultFragment.class, getArguments());
			fragments.add(resultFragment);
		} 
		
		if ("1".equals(tabType) || "01".equals(tabType)) {
			exerciseListFragment = (ExerciseListFragment) RequestFragment.newFragment(getActivity(), ExerciseListFragment.class, getArguments());
			fragments.add(exerciseListFragment);
		}
		
		// 两个TAB，显示导航，否则不显示
		if ("01".equals(tabType)) {
			tabPanel.setVisibility(View.VISIBLE);
		} else {
			tabPanel.setVisibility(View.GONE);
		}
		
		pagerAdapter.setItems(fragments);
		pager.setAdapter(pagerAdapter);
		
		pager.setOnPageChangeListener(pageChangeListener);
		
		ignoreView.setOnClickListener(clickListener);
		
		redoView.setOnClickListener(clickListener);
		
		startPanel.setOnClickListener(clickListener);
		
		// Page 0 is the result view when it exists, and otherwise the exercise grid.
		selectTab(0);
		
		// Match mode offers neither redo nor start, so this overrides what the rate branch above
		// chose.
		if(isMatchMode()){
			rankTitleText.setText("比赛排行");
			redoPanel.setVisibility(View.GONE);
			startPanel.setVisibility(View.GONE);
		}else{
			rankTitleText.setText("作业排行");
		}
		
		rcExercisePanel.setOnClickListener(clickListener);
		bsExercisePanel.setOnClickListener(clickListener);
		
		// Only the normal layout has the dated header and section text. The pre-draw check then
		// decides whether that text may be expanded.
		if(!isMatchMode()){
			headerDayText.setText(com.cyvorio.rc.base.utils.TimeFormatUtils.formatRelativeDate(homeworkInfo.pubTime, System.currentTimeMillis() / 1000)+  " " + homeworkInfo.dateDesc);
			headerPointText.setText(homeworkInfo.sectionName);
			headerPointText.getViewTreeObserver().addOnPreDrawListener(new DetailPreDrawListener(this));
		}
		
		rankPanel.setOnClickListener(clickListener);
		// Starts the result request; on success it also starts the exercise list load.
		loadData(LOAD_INDEX_RESULT, 2);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		BroadcastUtils.unregisterLocalReceiver(resultReceiver);
		// Detaches the page listener, which holds a reference back to this fragment.
		pager.setOnPageChangeListener(null);
	}
	
	/**
	 * Called from the tab panels and from page swipes. An index other than 0 or 1 changes no
	 * highlight but is still passed to the pager.
	 */
	void selectTab(int index) {
		currentIndex = index;
		switch (index) {
		case 0:
			rcExercisePanel.setSelected(true);
			bsExercisePanel.setSelected(false);
			break;
		case 1:
			rcExercisePanel.setSelected(false);
			bsExercisePanel.setSelected(true);
			break;
		}
		pager.setCurrentItem(index);
	}
	
	@Override
	public ResponseData onProcess(int index, int loadType, Object... params) {
		ResponseData responseData = null;
		// Any other index returns null.
		if (index == LOAD_INDEX_REDO) {
			String url = ApiUrls.getDoNotReviseUrl(homeworkInfo.homeworkId);
			// Plain ResponseData is used because onSuccess reads nothing from this response.
			responseData = new HttpProvider().get(url, new ResponseData());
		}else if(index == LOAD_INDEX_RESULT){
			String url = ApiUrls.getHomeworkResultUrl(homeworkInfo.homeworkId);
			responseData = new HttpProvider().get(url, new ExerciseResult());
		}
		return responseData;
	}
	
	@Override
	public void onSuccess(int index, int loadType, ResponseData reponseData, Object... params) {
		super.onSuccess(index, loadType, reponseData, params);
		// After revision is skipped, neither redo nor start is offered, and the cached result is
		// shown again in the web page.
		if (index == LOAD_INDEX_REDO) {
			redoPanel.setVisibility(View.GONE);
			startPanel.setVisibility(View.GONE);
			if(resultFragment != null && resultInfo != null){
				resultFragment.showResult(resultInfo);
			}
		}else if(index == LOAD_INDEX_RESULT){
			// The steps run in this order: cache the result, update the web page, bind the
			// summary, then load the exercise list. As a result, the grid loads only after the
			// report result has arrived.
			resultInfo = (ExerciseResult)reponseData;
			if(resultFragment != null){
				resultFragment.showResult((ExerciseResult)reponseData);
			}
			bindResult((ExerciseResult)reponseData);
			if(exerciseListFragment != null){
				exerciseListFragment.loadDefaultData(LOAD_INDEX_RESULT, new Object[0]);
			}
		}
	}

	@Override
	public void onPreAction(int index, int loadType) {
		super.onPreAction(index, loadType);
	}
	
	@Override
	public void onFail(int index, int loadType, ResponseData e, Object... params) {
		// A failed redo request goes through the default failure handling.
		if (index == LOAD_INDEX_REDO) {
			super.onFail(index, loadType, e, params);
		}else if(index == LOAD_INDEX_RESULT){
			// A failed result load skips the default failure handling. It keeps the page content
			// visible, and each existing child shows its empty view.
			showContent();
			if(resultFragment != null){
				resultFragment.showEmptyView();
			}
			if(exerciseListFragment != null){
				exerciseListFragment.showEmptyView();
			}
		}
	}

	private void bindResult(ExerciseResult info) {
		// Null data leaves the summary as onViewCreated filled it.
		if (info == null) {
			return;
		}

		if (info.rightRate != -1) {
			rightRateText.setText("" + (int) info.rightRate);
			descText.setText(info.rightQuestionNum + "道正确(共" + info.questionNum + "道)");
			// For example, addIntegral 5 shows +5分 and rank 3 shows 第3名.
			scoreText.setText("+" + info.addIntegral + "分");
			costText.setText(TimeFormatUtils.formatDuration(info.spendTime));
			doneView.setVisibility(View.VISIBLE);
			bottomView.setVisibility(View.VISIBLE);
			undoneView.setVisibility(View.GONE);
			// Redo appears only when the server allows revision with revise == 1.
			if (info.revise == 1)
				redoPanel.setVisibility(View.VISIBLE);
			else
				redoPanel.setVisibility(View.GONE);
			startPanel.setVisibility(View.GONE);
			rankText.setText("第" + info.rank + "名");
		} else {
			doneView.setVisibility(View.INVISIBLE);
			bottomView.setVisibility(View.INVISIBLE);
			undoneView.setVisibility(View.VISIBLE);
			redoPanel.setVisibility(View.GONE);
			startPanel.setVisibility(View.VISIBLE);
			if (isMatchMode()) {
				rankText.setText("未参赛");
			} else {
				rankText.setText("暂未作答");
			}
		}
		// Applied last, so match mode hides both panels whatever the branches above chose.
		if (isMatchMode()) {
			redoPanel.setVisibility(View.GONE);
			startPanel.setVisibility(View.GONE);
		}
	}
	
	private boolean isMatchMode() {
        return homeworkInfo.itemType == 2;
	}
    
    /**
     * Load indexes passed to loadData. DetailClickListener and DetailResultReceiver use the
     * literal values 1 and 2 for them.
     */
    private static final int LOAD_INDEX_REDO = 1;
    private static final int LOAD_INDEX_RESULT = 2;
	
}
