/*
 * Lets the user pick App.retryLimit classmates for a class fight, then either starts the fight
 * against a known class or searches for an opponent. onCreate reads the mode and the class data
 * from the arguments. onViewCreated wires the list and the bottom button and requests the roster,
 * and onSuccess preselects the current user. Selection state lives in selectedStudents and each
 * PkPlayer's pending flag, which the listeners, addSelectedStudent, removeSelectedStudent and
 * refreshBottomButton keep in step. Requests go through onProcess, with action 1 for the roster
 * and action 3 for the fight.
 */
package com.cyvorio.rc.modules.classfight;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solsabex.framework.annotation.AttachViewId;
import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.error.ErrorManager;
import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.utils.ToastUtils;
import com.cyvorio.base.image.DisplayOptions;
import com.cyvorio.base.image.ImageLoader;
import com.cyvorio.base.widget.HScrollLinearLayout;
import com.cyvorio.rc.App;
import com.cyvorio.rc.base.bean.ClassInfo;
import com.cyvorio.rc.base.bean.ClassPkRecord;
import com.cyvorio.rc.base.bean.PkMonthlyRecord;
import com.cyvorio.rc.base.bean.PkPlayer;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.modules.classfight.adapter.ClassPartnerListAdapter;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.dialog.SessionUtils;
import com.knwbox.rc.stuent.pk.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择群战队友
 */
public class SelectPartnerFragment extends RequestFragment {

	@AttachViewId(R.id.partner_list)
	private ListView partnerListView;

	@AttachViewId(R.id.selected_partner_list)
	private HScrollLinearLayout selectedPartnerList;

	@AttachViewId(R.id.partner_class_info_layout)
	private View partnerClassInfoLayout;

	@AttachViewId(R.id.bottom_btn)
	private TextView bottomButton;

	private ClassPartnerListAdapter memberAdapter;

	private ImageView myClassImage;

	private TextView myClassNameView;

	private TextView mySchoolNameView;

	private ImageView oppositeClassImage;

	private TextView oppositeClassNameView;

	private TextView oppositeSchoolNameView;

	private TextView pkCountText;

	// 11: the opposite class is already known
	int positiveOrNegative;

	/**
	 * Raw list of the PkPlayer objects chosen for the team, created in onViewCreated. The current
	 * user is added by onSuccess once the roster loads.
	 */
	List selectedStudents;
	
	/**
	 * Own class, read from the class_info argument. It uses a different ClassInfo type from
	 * oppositeClassInfo, hence the qualified name.
	 */
	com.cyvorio.rc.base.model.ClassInfo myClassInfo;

	/**
	 * Opponent class, read from opposite_class_info. It is null when that argument is absent, and
	 * then the roster request sends an empty opponent id.
	 */
	private ClassInfo oppositeClassInfo;

	/**
	 * Built at field initialization, so it exists before onViewCreated attaches it to the
	 * list.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new PartnerItemClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setSlideable(true);
		// Each argument is optional: a missing key leaves positiveOrNegative at 0 and the class
		// fields null.
		if (getArguments() != null) {
			if (getArguments().containsKey("positive_or_negative")) {
				positiveOrNegative = getArguments().getInt("positive_or_negative");
			}
			if (getArguments().containsKey("class_info")) {
				myClassInfo = (com.cyvorio.rc.base.model.ClassInfo) getArguments().getSerializable("class_info");
			}
			if (getArguments().containsKey("opposite_class_info")) {
				oppositeClassInfo = (ClassInfo) getArguments().getSerializable("opposite_class_info");
			}
		}
	}

	@Override
	public View onCreateView(Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.layout_select_partiner, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		((InvitePresenter) getPresenter()).getRankPanel().setBackBtnVisible(true);
		((InvitePresenter) getPresenter()).getRankPanel().setTitle("选择群战队友");
		// The versus header is visible only in mode 11, and it is filled only when both classes
		// arrived. Otherwise its views keep their layout contents.
		partnerClassInfoLayout.setVisibility(positiveOrNegative == 11 ? View.VISIBLE : View.GONE);
		if (positiveOrNegative == 11 && myClassInfo != null && oppositeClassInfo != null) {
			myClassImage = (ImageView) view.findViewById(R.id.classpk_detail_my);
			myClassNameView = (TextView) view.findViewById(R.id.classpk_detail_my_classname);
			mySchoolNameView = (TextView) view.findViewById(R.id.classpk_detail_my_schoolname);
			view.findViewById(R.id.classpk_detail_my_count).setVisibility(View.GONE);
			if (myClassInfo.headPhoto != null) {
				ImageLoader
						.getInstance().displayImage(myClassInfo.headPhoto, myClassImage,
								R.drawable.default_class_headphoto, new DisplayOptions());
			}
			if (myClassInfo.className != null) {
				myClassNameView.setText(myClassInfo.className);
			}
			if (myClassInfo.schoolName != null) {
				mySchoolNameView.setText(myClassInfo.schoolName);
			}

			oppositeClassImage = (ImageView) view.findViewById(R.id.classpk_detail_other);
			oppositeClassNameView = (TextView) view.findViewById(R.id.classpk_detail_other_classname);
			oppositeSchoolNameView = (TextView) view.findViewById(R.id.classpk_detail_other_schoolname);
			view.findViewById(R.id.classpk_detail_opposite_count).setVisibility(View.GONE);
			if (oppositeClassInfo.headPhoto != null) {
				ImageLoader
						.getInstance().displayImage(oppositeClassInfo.headPhoto, oppositeClassImage,
								R.drawable.default_class_headphoto, new DisplayOptions());
			}
			if (oppositeClassInfo.className != null) {
				oppositeClassNameView.setText(oppositeClassInfo.className);
			}
			if (oppositeClassInfo.schoolName != null) {
				oppositeSchoolNameView.setText(oppositeClassInfo.schoolName);
			}

			pkCountText = (TextView) view.findViewById(R.id.pk_count_text);
			// Shows the team size on both sides, for example 5 V 5 when App.retryLimit is 5.
			pkCountText.setText(App.retryLimit + " V " + App.retryLimit);
		}
		memberAdapter = new ClassPartnerListAdapter(getActivity());
		partnerListView.setAdapter(memberAdapter);
		partnerListView.setOnItemClickListener(itemClickListener);
		// The list must exist before loadData, because onSuccess adds the current user to it.
		selectedStudents = new ArrayList();
		bottomButton.setEnabled(false);
		bottomButton.setOnClickListener(new BottomButtonClickListener(this));

		// Action 1 fetches the roster through onProcess, and the result arrives in onSuccess.
		loadData(1, 0);
	}

	/**
	 * Opens the fight detail page with a ClassPkRecord built from the own class and the given
	 * opponent. The opponent's totalTimes goes into pkId, the same value the requests send as the
	 * opponent id. pkResult 0 means no result yet.
	 */
	void startPk(ClassInfo opponent) {
		ClassPkRecord temp = new ClassPkRecord();
		temp.pkId = opponent.totalTimes;
		temp.pkResult = 0;

		temp.classId = myClassInfo.classId;
		temp.className = myClassInfo.className;
		temp.schoolName = myClassInfo.schoolName;
		temp.headPhoto = myClassInfo.headPhoto;

		temp.pkClassId = opponent.classId;
		temp.pkClassName = opponent.className;
		temp.pkSchoolName = opponent.schoolName;
		temp.pkHeadPhoto = opponent.headPhoto;
		Bundle data = new Bundle();
		data.putSerializable("bundle_pkiteminfo", temp);
		ClassPkDetailFragment fragment = (ClassPkDetailFragment) ClassPkDetailFragment.newFragment(getActivity(),
				ClassPkDetailFragment.class, data);
		navigateTo(fragment);
	}

	/**
	 * Redraws the roster so the pending flags show, then updates the button. With App.retryLimit 5
	 * and 3 chosen, it asks for 2 more and stays disabled. At exactly 5 it is enabled, with a
	 * label chosen by the mode.
	 */
	void refreshBottomButton() {
		memberAdapter.notifyDataSetChanged();
		if (selectedStudents.size() == App.retryLimit) {
			if (positiveOrNegative == 11) {
				bottomButton.setText("开战");
			} else {
				bottomButton.setText("搜索对手");
			}
			bottomButton.setEnabled(true);
		} else {
			bottomButton.setText("还需要选择" + (App.retryLimit - selectedStudents.size()) + "名队友");
			bottomButton.setEnabled(false);
		}
	}

	@Override
	public ResponseData onProcess(int action, int stage, Object... obj) {
		ResponseData responseData = null;
		// 1: load the partner list, 3: start the fight
		if (action == 1 && myClassInfo != null) {
			// An empty opponent id is sent when no opposite class was given.
			String opponentId = "";
			if (oppositeClassInfo != null) {
				opponentId = "" + oppositeClassInfo.totalTimes;
			}
			final String url = ApiUrls.getSelectMatesUrl(myClassInfo.classId, opponentId);
			HttpProvider requester = new HttpProvider();
			PkMonthlyRecord data = new PkMonthlyRecord();
			responseData = requester.get(url, data);
		} else if (action == 3) {
			// Joins the selected student ids with commas and cuts at the last comma, skipping
			// students without an id. For example, ids a and b give a,b, which is cut to a,b.
			String partnerId = null;
			if (selectedStudents != null && !selectedStudents.isEmpty()) {
				StringBuffer partnerIdBuffer = new StringBuffer();
				for (Object student : selectedStudents) {
					PkPlayer pkplayer = (PkPlayer) student;
					if (pkplayer.studentId != null) {
						partnerIdBuffer.append(pkplayer.studentId).append(",");
					}
				}
				partnerId = partnerIdBuffer.subSequence(0, partnerIdBuffer.lastIndexOf(",")).toString();
			}
			final String url = ApiUrls.getAgainstUrl(myClassInfo.classId, oppositeClassInfo.totalTimes, partnerId);
			HttpProvider requester = new HttpProvider();
			responseData = requester.get(url, new ResponseData());
		} else {
			responseData = super.onProcess(action, stage, obj);
		}
		return responseData;
	}

	@Override
	public void onSuccess(int action, int stage, ResponseData responseData) {
		showContent();
		if (action == 1) {
			PkMonthlyRecord data = (PkMonthlyRecord) responseData;
			// Marks the first record whose studentId matches the current user as pending and
			// president, so a user present in the roster starts on the team. Later matches are
			// ignored.
			for (Object studentObj : data.records) {
				PkPlayer student = (PkPlayer) studentObj;
				if (student.studentId.equals(SessionUtils.getCurrentUser().userCode)) {
					student.pending = true;
					student.isPresident = true;
					selectedStudents.add(student);
					addSelectedStudent(student);
					break;
				}
			}
			// Items are set after the preselection, so the first draw already shows the user as
			// pending.
			memberAdapter.setItems(data.records);
			refreshBottomButton();
		}

		if (action == 3) {
			// notifyDataChanged runs before the screen closes, and then the detail page opens for
			// the known opponent.
			notifyDataChanged();
			ToastUtils.showMessage(getActivity(), "战斗的号角已经吹响，同学们赶快去挑战");
			finish();
			startPk(oppositeClassInfo);
		}

	}

	/**
	 * Inflates an avatar chip for the student, adds it to the strip and tags it with the studentId
	 * so removeSelectedStudent can find it. Tapping the chip removes the student again.
	 */
	void addSelectedStudent(PkPlayer student) {
		View container = View.inflate(getActivity(), R.layout.layout_class_selected_student_list_item, null);
		ImageView headImage = (ImageView) container.findViewById(R.id.selected_student_head_image);
		ImageLoader.getInstance().displayImage(student.headPhoto, headImage, R.drawable.default_student_headphoto, new DisplayOptions());
		selectedPartnerList.addItem(container);
		container.setTag(student.studentId);
		container.setOnClickListener(new SelectedStudentClickListener(this, student));
	}

	/**
	 * Searches the strip's first child for the chip tagged with this studentId. Only when the chip
	 * is found does it drop the chip, clear pending, remove the student and refresh the button. A
	 * call for a student without a chip changes nothing, and with duplicate ids the first tagged
	 * chip is used.
	 */
	void removeSelectedStudent(PkPlayer student) {
		View temp = selectedPartnerList.getChildAt(0).findViewWithTag(student.studentId);
		if (temp != null) {
			selectedPartnerList.removeItem(temp);
			student.pending = false;
			selectedStudents.remove(student);
			refreshBottomButton();
		}
	}

	@Override
	public void onFail(int action, int stage, ResponseData responseData) {
		super.onFail(action, stage, responseData);
		// Only the fight request restores the content view here, but every failure shows
		// ErrorManager's hint as a message.
		if (action == 3) {
			showContent();
		}
		String errorStr = ErrorManager.getInstance().getErrorHint(responseData.getErrorCode(), responseData.getErrorDescription());
		ToastUtils.showMessage(getActivity(), errorStr);
	}

	@Override
	public Class[] getRelatedFragments() {
		return new Class[] { ClassPkListFragment.class };
	}

}
