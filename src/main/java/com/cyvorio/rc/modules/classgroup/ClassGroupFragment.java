/*
 * Shows the user's classes and the selected class's points ranking, driven by RequestFragment
 * loads: loadData(type, state) runs onPreAction, onProcess fetches over HTTP, and onSuccess or
 * onFail updates the views. Load type 1 fetches the class list, which handlePkData writes into
 * HomeClassDao before refreshClassList and updateClassInfo read it back. Load type 2 fetches the
 * ranking for selectedClass and selectedMonth. The package-level popup listeners write
 * selectedClass, selectedMonth and the popup fields directly. On first visibility it shows at most
 * one dialog: the first-start description, else the first type 12 notice, else the first type 11
 * notice.
 */
package com.cyvorio.rc.modules.classgroup;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.error.ErrorManager;
import com.solsabex.framework.log.Logger;
import com.solsabex.framework.service.ServiceLocator;
import com.solsabex.framework.utils.PreferenceHelper;
import com.solsabex.framework.utils.BroadcastUtils;
import com.solsabex.framework.utils.UiThreadHandler;
import com.solsabex.framework.utils.ToastUtils;
import com.cyvorio.base.utils.DensityUtil;
import com.cyvorio.base.utils.DisplayOptions;
import com.cyvorio.base.utils.ImageLoader;
import com.cyvorio.rc.base.bean.MyClassListResult;
import com.cyvorio.rc.base.bean.ClassPkNotice;
import com.cyvorio.rc.base.bean.OpenClassNotice;
import com.cyvorio.rc.base.bean.PkMonthlyRecord;
import com.cyvorio.rc.base.model.ClassInfo;
import com.cyvorio.rc.base.database.tables.HomeClassDao;
import com.cyvorio.rc.base.update.UpdateController;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.classfight.adapter.RankStudentListAdapter;
import com.cyvorio.rc.modules.classpk.dialog.BlockDescriptionDialog;
import com.cyvorio.rc.modules.classpk.dialog.BlockDialog;
import com.cyvorio.rc.modules.classpk.dialog.ClassPkResultDialog;
import com.cyvorio.rc.modules.classpk.dialog.PromoteCaptainDialog;
import com.cyvorio.rc.modules.dialog.ActionBroadcaster;
import com.cyvorio.rc.modules.dialog.CommonListItem;
import com.cyvorio.rc.modules.dialog.DialogFactory;
import com.cyvorio.rc.modules.dialog.SessionUtils;
import com.knwbox.rc.stuent.pk.R;

import java.util.ArrayList;
import java.util.List;

public class ClassGroupFragment extends RequestFragment {

	private TextView studentCountText;
	private TextView classCodeText;
	private ImageView classHeadImage;
	private TextView schoolText;
	
	private View startBlockBtn;
	
	private View blockPanel;
	private View headerView;
	private SwipeRefreshLayout swipeRefresh;
	ListView studentList;
	
	RankStudentListAdapter studentAdapter;
	
	TextView monthText;
	/**
	 * "-1" matches the value of the first month popup entry, which asks for all months;
	 * getStudentListUrl receives this value as it stands.
	 */
	String selectedMonth = "-1";
	View monthLayout;

	/**
	 * Only one of the two popups is open at a time, because showClassPopup dismisses monthPopup
	 * before opening the class list.
	 */
	PopupWindow classPopup;
	PopupWindow monthPopup;
	
	/**
	 * Obtained through getSystemService in onCreateView and may be null, which is why showBanner
	 * checks it before reading notices.
	 */
	UpdateController serviceConfig;

	/**
	 * Set by pickClass, by updateClassInfo as a fallback and by ClassPopupItemClickListener; while
	 * it is null, onProcess skips the ranking request.
	 */
	ClassInfo selectedClass;
	
	private VisibilityListener statusListener;
	
	private View newBlockFlag;
	
	/**
	 * One listener is shared by the head image, the start button and the month selector.
	 */
	private View.OnClickListener headerClickListener = new ClassInfoClickListener(this);

	private View.OnClickListener titleClickListener = new ChangeClassClickListener(this);
	
	// 仅在第一次显示时检查弹层
	private boolean firstShow = true;
	
	@Override
	public View onCreateView(Bundle savedInstanceState) {
		serviceConfig = (UpdateController) getActivity().getSystemService("service_config");
		
		((InvitePresenter)getPresenter()).getRankPanel().setBackBtnVisible(false);

		((InvitePresenter)getPresenter()).getRankPanel().setTitleWithAction("班群",
				com.knwbox.rc.stuent.pk.R.drawable.classes_title_left_img, titleClickListener);
		
		//设置界面右上角的“增加”按钮
		((InvitePresenter)getPresenter()).getRankPanel().setRightIcon(R.drawable.icon_add, new AddClassClickListener(this));
		
		// load listview header info and mark block bar click listener
		headerView = View.inflate(getActivity(), com.knwbox.rc.stuent.pk.R.layout.layout_classgroup_header, null);

		classHeadImage = (ImageView)headerView.findViewById(com.knwbox.rc.stuent.pk.R.id.class_head_image);
		classHeadImage.setOnClickListener(headerClickListener);
		studentCountText = (TextView) headerView.findViewById(com.knwbox.rc.stuent.pk.R.id.student_count_text);
		classCodeText = (TextView) headerView.findViewById(com.knwbox.rc.stuent.pk.R.id.class_code_text);
		
		startBlockBtn = headerView.findViewById(com.knwbox.rc.stuent.pk.R.id.start_block_btn);
		startBlockBtn.setOnClickListener(headerClickListener);
		
		// 设置一起来挑战按钮宽高
		int width = DensityUtil.getScreenWidth(getActivity()) - DensityUtil.dip2px(30.0F);
		// Keeps the button's 580:96 image ratio plus a fixed 26dp margin. For example, on a 1080px
		// screen at density 3: width = 1080 - 90 = 990, height = 990 * 96 / 580 = 163 after
		// integer division, and the final height is 163 + 78 = 241.
		int height = width * 96 / 580;
		startBlockBtn.getLayoutParams().width = width;
		startBlockBtn.getLayoutParams().height = (height + DensityUtil.dip2px(26.0F));
		
		newBlockFlag = headerView.findViewById(com.knwbox.rc.stuent.pk.R.id.has_new_block_flag);
		
		monthLayout = headerView.findViewById(com.knwbox.rc.stuent.pk.R.id.select_month_layout);
		monthLayout.setOnClickListener(headerClickListener);
		monthText = (TextView) headerView.findViewById(com.knwbox.rc.stuent.pk.R.id.select_month_text);
		monthText.setText("积分排名  全部");

		schoolText = (TextView) headerView.findViewById(com.knwbox.rc.stuent.pk.R.id.classgroup_school);
		blockPanel = headerView.findViewById(com.knwbox.rc.stuent.pk.R.id.classgroup_block_panel);
		// Hidden until updateClassInfo shows it for a class whose showClassPk is 1.
		blockPanel.setVisibility(View.GONE);
		
		View view = View.inflate(getActivity(), com.knwbox.rc.stuent.pk.R.layout.layout_classgroup, null);
		swipeRefresh = (SwipeRefreshLayout) view.findViewById(com.knwbox.rc.stuent.pk.R.id.classgroup_swiperefresh);
		swipeRefresh.setColorScheme(R.color.color_82d02f, R.color.color_82d02f, R.color.color_82d02f, R.color.color_82d02f);
		swipeRefresh.setOnRefreshListener(new PullRefreshListener(this));
		
		studentAdapter = new RankStudentListAdapter(getActivity());
		
		studentList = (ListView)view.findViewById(com.knwbox.rc.stuent.pk.R.id.student_list);
		studentList.setAdapter(studentAdapter);
		
		// itemClickListener is a field initializer declared further down, and it has already run
		// by the time onCreateView executes, so it is non-null here.
		studentList.setOnItemClickListener(itemClickListener );
		
		IntentFilter filter = new IntentFilter(ActionBroadcaster.ACTION_CLASS_INFO_CHANGE);
		// Registered here and unregistered in onDestroyView(), so each creation must be paired with that
		// teardown.
		BroadcastUtils.registerReceiver(refreshReceiver, filter);

		// With no cached classes this starts a network load; otherwise it fills the header from
		// the database straight away.
		refreshClassList();
		
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// getView() is null until onCreateView has returned, so a resume before that skips the
		// refresh, which would touch views that do not exist yet.
		if (getView() != null) {
			refreshClassList();
		}
	}
	
	@Override
	public void onVisibilityChanged(boolean visible) {
		super.onVisibilityChanged(visible);
		if (visible) loadOnVisible();
	}
	
	public void loadOnVisible() {
		if (isVisible() && firstShow) {
			// Sets firstShow to false, so the dialog sequence runs at most once per fragment
			// instance.
			firstShow = !firstShow;
			checkFirstStart();
		}
	}
	
	private void checkFirstStart() {
		// The flag defaults to true and is cleared before the dialog opens, so the description
		// dialog appears only once across launches.
		if (PreferenceHelper.getBoolean("is_first_start", true)) {
			PreferenceHelper.putBoolean("is_first_start", false);
			BlockDialog dialog = 
					BlockDialog.createWithTouch(getActivity(), BlockDescriptionDialog.class, 35);
			dialog.setDismissListener(new ClassUpdateListener(this));
			dialog.setTouchCancelable(false);
			dialog.show();
		} else {
			showBanner();
		}
	}
	
	final void showBanner() {
		if(serviceConfig == null || serviceConfig.getInfo() == null) return;
		List notices =serviceConfig.getInfo().getNoticesByType(12);
		if(notices != null && !notices.isEmpty()) {
			// Only the first type 12 notice is shown; any others in the list are ignored here.
			OpenClassNotice notice = (OpenClassNotice) notices.get(0);
			PromoteCaptainDialog dialog = 
					(PromoteCaptainDialog)BlockDialog.create(getActivity(), PromoteCaptainDialog.class, 20);
			dialog.setInfo(notice);
			dialog.setDismissListener(new ClassLoadCallback(this, notice));
			dialog.show();
		} else {
			showNotice();
		}
	}
	
	final void showNotice() {
		// load 班级pk
		List classPkNotice =serviceConfig.getInfo().getNoticesByType(11);
		if(classPkNotice != null && !classPkNotice.isEmpty()) {//有班级PK结果
			ClassPkNotice cpNotice = (ClassPkNotice) classPkNotice.get(0);
			ClassPkResultDialog resultDialog = (ClassPkResultDialog) BlockDialog.create(getActivity(), ClassPkResultDialog.class,
					20);
			resultDialog.showResult(cpNotice);
			resultDialog.setDismissListener(new ClassSyncCallback(this, cpNotice));
			resultDialog.show();
		}
	}

	/**
	 * 刷新整个页面
	 * @return 始终返回true
	 */
	private boolean refreshClassList() {
		// Always returns true. An empty database triggers class-list load type 1 in state 1;
		// otherwise the header is attached and a class is selected from the cached rows.
		HomeClassDao homeClassDao = (HomeClassDao) ServiceLocator.getInstance().getService(HomeClassDao.class);
		List<ClassInfo> myClass = homeClassDao .queryAll();
		if (myClass == null || myClass.isEmpty()) {
			// 没有班级
			loadData(1, 1);
		} else {
			if (studentList != null && studentList.getHeaderViewsCount() == 0) {
				// The adapter is detached around addHeaderView because ListView on older platform
				// versions accepts header views only before an adapter is set.
				studentList.setAdapter(null);
				studentList.addHeaderView(headerView);
				studentList.setAdapter(studentAdapter);
			}
			
			selectedClass = pickClass(myClass);
			updateClassInfo(true);
		}
		return true;
	}
	
	/**
	 * Selection rule: the class id saved in preferences, or the first class's id when none is
	 * saved. If no class has that id, the first class is returned. A null or empty list yields
	 * null.
	 */
	private ClassInfo pickClass(List<ClassInfo> classes) {
		ClassInfo ret = null;
		if(classes != null && !classes.isEmpty()) {
			//上次选中了某个班级
			String lastSelectedId = PreferenceHelper.getString2("classgroup_selected_classId");
			Logger.debug("tester", "classId in Preference: " + lastSelectedId);
			
			if(TextUtils.isEmpty(lastSelectedId)) {
                lastSelectedId = classes.get(0).classId;
            }
			ret = findClassById(classes, lastSelectedId);
			if(ret == null) {
				// 没有找到，就选第一个班级
				Logger.debug("tester", "not found classId in db: " + lastSelectedId);
				ret = classes.get(0);
			}
		}
		
		return ret;
	}
	
	/**
	 * Redraws the title, the new-PK flag, the head image, the counts and the block panel from
	 * selectedClass and the cached class list. Nothing is drawn when both are empty. Pass true to
	 * also reload the ranking with load type 2.
	 */
	void updateClassInfo(boolean refreshStudents) {
		HomeClassDao homeClassDao =
				 (HomeClassDao) ServiceLocator.getInstance().getService(HomeClassDao.class);
		List<ClassInfo> myClass = homeClassDao .queryAll();
		if (selectedClass == null) {
			if(myClass != null && !myClass.isEmpty()) selectedClass = myClass.get(0);
		}

		if (selectedClass != null) {
			showContent();
			if(myClass != null && !myClass.isEmpty()) {
				boolean hasNew = false;
				// 检查是否有任何一个班级有新PK
				for(int i = 0; i < myClass.size(); i++) {
					ClassInfo item = myClass.get(i);
					if(SessionUtils.hasNewPkResult(item.classId) && item.hasPk == 1) {
						hasNew = true;
						break;
					}
				}
				
				if(hasNew) {
					// 将标题替换掉
					((InvitePresenter)getPresenter()).getRankPanel().setTitleWithAction(selectedClass.className, R.drawable.tab_icon_new, 
							titleClickListener);
				} else {
					// 将标题恢复正常
					((InvitePresenter)getPresenter()).getRankPanel().setTitleWithAction(selectedClass.className, R.drawable.classes_title_left_img, 
							titleClickListener);
				}
				
				// 当前选中班级的新PK标记
				if(selectedClass.hasPk == 1 && SessionUtils.hasNewPkResult(selectedClass.classId)) {
					newBlockFlag.setVisibility(View.VISIBLE);
				} else {
					newBlockFlag.setVisibility(View.GONE);
				}
				
				if(statusListener != null) {
					// The listener also gets true for the selected class itself, since
					// selectedClass may be an object outside the freshly queried list.
					statusListener.onChanged(hasNew || (selectedClass.hasPk == 1 && SessionUtils.hasNewPkResult(selectedClass.classId)));
				}
				
				if(selectedClass.headPhoto != null) {
					ImageLoader.getInstance().displayImage(selectedClass.headPhoto, classHeadImage, com.knwbox.rc.stuent.pk.R.drawable.default_class_headphoto, new DisplayOptions());
				}
				studentCountText.setText(selectedClass.studentNum + "人");
				schoolText.setText(selectedClass.schoolName);
				blockPanel.setVisibility(selectedClass.showClassPk == 1 ? View.VISIBLE : View.GONE);
				
				if(selectedClass.classCode != null) {
	                classCodeText.setText("群号：" + selectedClass.classCode);
	            }
				startBlockBtn.setVisibility(View.VISIBLE);
				
				if(refreshStudents) {
					loadData(FRAGMENT_LOAD_STUDENTS, 1);
				}
			}
		}
	}
	
	@Override
	public void onPreAction(int loadType, int loadState) {
		// Load type 1 in state 1 stops the spinner and defers to the framework's own pre-load
		// handling. In other states it does the same only when there is no cache; with cached
		// classes, the list stays visible under a spinner. Every other load type just shows the
		// spinner.
		if (loadType == 1) {
			if (loadState == 1){
				swipeRefresh.setRefreshing(false);
				super.onPreAction(loadType, loadState);
			} else {
				HomeClassDao homeClassDao = (HomeClassDao) ServiceLocator.getInstance()
						.getService(HomeClassDao.class);
				List<ClassInfo> myClass = homeClassDao.queryAll();
				if (myClass == null || myClass.isEmpty()) {
					swipeRefresh.setRefreshing(false);
					super.onPreAction(loadType, loadState);
				} else {
					swipeRefresh.setRefreshing(true);
				}
				Logger.debug("tester", "preload show " + loadType);
			}
		} else {
			swipeRefresh.setRefreshing(true);
			Logger.debug("tester", "preload show " + loadType);
		}
	}

	@Override
	public ResponseData onProcess(int loadType, int loadState, Object... objects) {
		// onSuccess casts resultData to MyClassListResult for type 1 and to PkMonthlyRecord for
		// type 2, matching what each branch here builds.
		if (loadType == 1) {
			MyClassListResult myClasses = new MyClassListResult();
			String url = ApiUrls.getMyClassUrl();
            myClasses = (MyClassListResult) new HttpProvider().get(url, myClasses);
			// Writes the fetched classes into HomeClassDao, so the list is already in the database
			// when onSuccess calls refreshClassList.
			handlePkData(myClasses);
			return myClasses;
		} else if (loadType == FRAGMENT_LOAD_STUDENTS 
				&& selectedClass != null) {

			// The ranking request needs a selected class; without one, type 2 falls through to the
			// superclass.
			String url = ApiUrls.getStudentListUrl(selectedClass.classId, selectedMonth);
            HttpProvider request = new HttpProvider();
            PkMonthlyRecord monthlyRecord = new PkMonthlyRecord();
			return request.get(url, monthlyRecord, -1L);
		} else {
			return super.onProcess(loadType, loadState, objects);
		}
	}

	@Override
	public void onSuccess(int loadType, int loadState, ResponseData resultData) {
		super.onSuccess(loadType, loadState, resultData);
		
		if (loadType == 1) {
			MyClassListResult data = (MyClassListResult) resultData;
			List<ClassInfo> classInfo = data.classList;
			if (classInfo != null && !classInfo.isEmpty()) {
				// 有班级
				showContent();
				// Re-reads the classes that handlePkData stored and attaches the header if
				// refreshClassList did not.
				boolean ok = refreshClassList();
				if(!ok) {
					swipeRefresh.setRefreshing(false);
				}
				if(studentList.getHeaderViewsCount() == 0) {
					studentList.addHeaderView(headerView);
				}
			} else {
				// 没有班级
				swipeRefresh.setRefreshing(false);
				showEmptyState();
			}
		} else if (loadType == FRAGMENT_LOAD_STUDENTS) {
			swipeRefresh.setRefreshing(false);
			PkMonthlyRecord monthyRecord = (PkMonthlyRecord) resultData;
			// Replaces the ranking rows with the fetched month's records.
			studentAdapter.setItems(monthyRecord.records);
			
			// The month popup is rebuilt only when the response names a month and lists at least
			// one available month.
			if(!TextUtils.isEmpty(monthyRecord.month)) {
				if(monthyRecord.recordMonths != null && monthyRecord.recordMonths.size() > 0) {
					showMonthPopup(monthyRecord.recordMonths);
				}
			}
			refreshStatus();
		}
	}
	
	@Override
	public void onFail(int loadType, int loadState, ResponseData resultData) {
		super.onFail(loadType, loadState, resultData);
		// The spinner is stopped on every failure, for both load types.
		swipeRefresh.setRefreshing(false);
		if (loadType == 1) {
			HomeClassDao homeClassDao = (HomeClassDao) ServiceLocator.getInstance()
					.getService(HomeClassDao.class);
			List<ClassInfo> myClass = homeClassDao.queryAll();
			// A failed class-list load falls back to the classes cached from the last successful
			// load; only an empty cache shows the empty state.
			if (myClass == null || myClass.isEmpty()) {
				showEmptyState();
			} else {
				selectedClass = pickClass(myClass);
				updateClassInfo(true);
			}
		} else if (loadType == FRAGMENT_LOAD_STUDENTS) {
			showContent();
			
			// Shows a toast built from the response's error code and message, and the current rows
			// stay on screen.
			String errMsg = ErrorManager.getInstance().getErrorHint(resultData .getErrorCode(), resultData .getErrorMessage());
			ToastUtils.showShortToast(getActivity(), errMsg);
		}
	}
	
	private void showEmptyState() {
		// Removes the header and clears the rows, then resets the title to have no icon or action
		// and asks the side panel to show its no-class view.
		studentList.removeHeaderView(headerView);
		studentAdapter.setItems(null);
		((InvitePresenter)getPresenter()).getRankPanel().setTitleWithAction("班群", 0, null);
		((InvitePresenter)getPresenter()).getSidePanel().showNoClass();
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();

		BroadcastUtils.unregisterReceiver(refreshReceiver);
	}
	
	@Override
	public void setUserVisibleHint(boolean autoShow) {
		// Runs only when getFragmentManager() is non-null.
		if(getFragmentManager() != null) {
			super.setUserVisibleHint(autoShow);
			
			if(autoShow) {
				// 检查是否需要更新数据
				if(!isLoading()) {
					// 切到该页，重新加载班级信息
					loadData(1, 2);
				}
			}
		}
	}
	
	void showClassPopup(View anchor) {
		// Acts as a toggle: a tap while the class popup is open only closes it.
		if(classPopup != null && classPopup.isShowing()) {
			classPopup.dismiss();
		} else {
			if(monthPopup != null && monthPopup.isShowing()) {
				monthPopup.dismiss();
			} 

			HomeClassDao homeClassDao = (HomeClassDao) ServiceLocator.getInstance()
					.getService(HomeClassDao.class);
			List<ClassInfo> myClass = homeClassDao.queryAll();

			if(myClass != null && !myClass.isEmpty()) {
				classPopup = DialogFactory.showClassListPopup(getActivity(), -1, myClass, new ClassPopupItemClickListener(this));
				classPopup.setOnDismissListener(new ClassPopupDismissListener(this));
				classPopup.setAnimationStyle(R.style.PopupWindowAnim);
				classPopup.showAsDropDown(anchor, 0, 0);
			}
		}
	}
	
	/**
	 * Rebuilding the popup keeps the label of the picked month. The "-1" entry always comes first.
	 */
	private void showMonthPopup(List<String> months) {
		// Entries shorter than six characters are skipped. For a value such as "XXXX07", the label
		// is characters 4 and 5 ("07") plus the month suffix, and the full string becomes the
		// entry's value.
		final List<CommonListItem> items = new ArrayList<>();
		items.add(new CommonListItem("全部", "-1"));
		
		for(int i = 0; i < months.size(); i++) {
			String month = months.get(i);
			if(month.length() >= 6) {
				items.add(new CommonListItem(month.substring(4, 6) + "月", "" + month));
			}
		}
		
		// Called after each qualifying ranking load, replacing monthPopup with a fresh list built
		// from the response.
		monthPopup = DialogFactory.showMonthPopup(getActivity(),
				items, new MonthItemClickListener(this, items));
	}

	/**
	 * Linear scan that returns the first class whose classId equals the given id, or null. classId
	 * must be non-null because equals is called on it.
	 */
	private ClassInfo findClassById(List<ClassInfo> data, String classId) {
		if(data != null && !data.isEmpty()) {
			for(int i = 0; i < data.size(); i++) {
				ClassInfo one = data.get(i);
				Logger.debug("tester", "My classId: " + one.classId);
				if(classId.equals(one.classId)) {
					return one;
				}
			}
		}
		
		return null;
	}
	
	private void refreshStatus() {
		ClassInfoLoader loader = new ClassInfoLoader(this);
		loader.start();
	}

	/**
	 * Does nothing unless the response reports itself available. It then replaces every cached
	 * class, picks the selection from the fresh list, and stores each class's pkAddTime under a
	 * per-class preference key.
	 */
	void handlePkData(MyClassListResult res) {
		if (res.isAvailable()) {
			HomeClassDao homeClassDao = (HomeClassDao) ServiceLocator.getInstance().getService(HomeClassDao.class);
			homeClassDao .replaceAll(res.classList);
			selectedClass = pickClass(res.classList);
			
			// 保存新PK的时间
			if(res.classList != null && !res.classList.isEmpty()) {
				for(int i = 0; i < res.classList.size(); i++) {
					ClassInfo classInfo = res.classList.get(i);
					long lastPkTime = classInfo.pkAddTime;
					PreferenceHelper.putLong("status_last_pk_time_" + classInfo.classId, Long.valueOf(lastPkTime));
				}
			}
			// The reload is posted to the UI thread because this runs from onProcess.
			UiThreadHandler.post(new ReloadRunnable(this));
		}
	}
	
	public void markPkTime(String classId) {
		// Whole seconds since the epoch; for example, 5,500 ms yields 5.
		final long now = System.currentTimeMillis() / 1000;
		PreferenceHelper.putLong("status_mark_pk_time_" + classId, Long.valueOf(now));
		UiThreadHandler.post(new RefreshRunnable(this));
	}
	
	/**
	 * The listener is told whether any class, or the selected one, has an unseen PK result each
	 * time updateClassInfo redraws.
	 */
	public void setStatusListener(VisibilityListener statusListener) {
		this.statusListener = statusListener;
	}
	
	/**
	 * Must stay equal to the literal 2 that MonthItemClickListener passes to loadData.
	 */
	private final static int FRAGMENT_LOAD_STUDENTS = 2;

	private BroadcastReceiver refreshReceiver = new RefreshReceiver(this);
	
	private AdapterView.OnItemClickListener itemClickListener = new RankItemClickListener(this);
}
