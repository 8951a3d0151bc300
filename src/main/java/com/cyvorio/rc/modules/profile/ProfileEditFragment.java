/*
 * Shows and edits the signed-in user's profile: avatar, name, gender, school and phone, plus
 * entries for sound, cache, updates, help, about and exit. The listener classes call back into the
 * package-visible methods and fields here. Every server change goes through loadData with a type
 * code: 1 uploads the avatar, 3 sets gender, 4 sets a city and a new school name, 5 sets a listed
 * school and 6 clears cached files. onProcess turns the type into the request, and onSuccess or
 * onFail turn the result into session, database, broadcast and view updates.
 */
package com.cyvorio.rc.modules.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsabex.framework.app.actionsheet.RequestFragment;
import com.solsabex.framework.download.DownloadManager;
import com.solsabex.framework.network.HttpProvider;
import com.solsabex.framework.data.ResponseData;
import com.solsabex.framework.service.ServiceLocator;
import com.solsabex.framework.utils.BroadcastUtils;
import com.solsabex.framework.utils.ToastUtils;
import com.solsabex.framework.utils.UiThreadHandler;
import com.cyvorio.base.image.DisplayOptions;
import com.cyvorio.base.image.ImageLoader;
import com.cyvorio.rc.base.bean.CityModel;
import com.cyvorio.rc.base.bean.LoginResult;
import com.cyvorio.rc.base.bean.UserHeadInfo;
import com.cyvorio.rc.base.model.UserItem;
import com.cyvorio.rc.base.database.tables.HomeUserDao;
import com.cyvorio.rc.base.sound.SoundPlayer;
import com.cyvorio.rc.base.services.update.UpdateChecker;
import com.cyvorio.rc.base.services.update.UpdateListener;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.base.utils.BitmapUtil;
import com.solsabex.framework.utils.FileUtils;
import com.cyvorio.rc.base.utils.PreferenceHelper;
import com.cyvorio.rc.base.utils.StorageDirs;
import com.cyvorio.rc.modules.classinfo.invite.InvitePresenter;
import com.cyvorio.rc.modules.dialog.ActionBroadcaster;
import com.cyvorio.rc.modules.dialog.CityCallback;
import com.cyvorio.rc.modules.dialog.CityPinyinCallback;
import com.cyvorio.rc.modules.dialog.CommonListItem;
import com.cyvorio.rc.modules.dialog.DialogFactory;
import com.cyvorio.rc.modules.dialog.SessionUtils;
import com.knwbox.rc.stuent.pk.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ProfileEditFragment extends RequestFragment {
	UpdateChecker updateService;
	SoundPlayer audioService;
	private ImageView avatarView;
	private TextView nameView;
	private TextView genderView;
	private TextView schoolView;
	private TextView phoneView;
	View soundToggle;
	private View clearCacheView;
	/**
	 * The cropped avatar is saved to this file in the image cache folder and uploaded from it, and
	 * type 6 empties that same folder.
	 */
	File avatarFile = new File(StorageDirs.getImageDir(),"/user.jpg");
	/**
	 * Shared by the avatar and gender pickers and holds whichever opened last;
	 * GenderItemClickListener closes it through this field.
	 */
	Dialog choiceDialog;
	/**
	 * This and the next two fields hold the three dialogs of the school-choosing chain; the pick
	 * listeners close them through these fields once a choice is sent.
	 */
	Dialog cityDialog;
	Dialog schoolDialog;
	Dialog citySchoolDialog;
	
	/**
	 * Registered in onCreateView and unregistered in onDestroy.
	 */
	private BroadcastReceiver userInfoReceiver = new UserInfoReceiver(this);
	
	private View.OnClickListener clickListener = new ProfileClickListener(this);
	
	/**
	 * The chain runs in order: cityListener opens showCityIndexDialog, cityIndexListener saves a
	 * listed school or opens showCitySchoolDialog, and schoolListener saves a city and a new
	 * school name.
	 */
	private CityCallback cityListener = new CityPickListener(this);
	private com.cyvorio.rc.modules.dialog.CityPickListener cityIndexListener = new CityIndexPickListener(this);
	private CityPinyinCallback schoolListener = new SchoolPickListener(this);
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setSlideable(true);
		// Lets the window resize when the soft keyboard opens.
		getActivity().getWindow().setSoftInputMode(
			    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		avatarFile = new File(StorageDirs.getImageDir(),"/user.jpg");
		// Both services are looked up by custom names; onCreateView adds a listener to
		// updateService, so this lookup must return an object before the view is built.
		updateService = (UpdateChecker) getActivity().getSystemService(
				"com.cyvorio.wb_update");
		audioService = (SoundPlayer) getActivity().getSystemService(
				"service_audioservice");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registrations made in onCreateView; the listener removal is skipped when no
		// update checker was found.
		BroadcastUtils.unregisterReceiver(userInfoReceiver);
		if (updateService != null) {
			updateService.getNotifier().removeListener(updateListener);
		}
	}

	@Override
	public View onCreateView(Bundle bundle) {
		IntentFilter filter = new IntentFilter(
				ActionBroadcaster.ACTION_USER_INFO_CHANGE);
		BroadcastUtils.registerReceiver(userInfoReceiver, filter);
		// Paired with the removal in onDestroy; updateListener's callbacks restore the content
		// view and show update results.
		updateService.getNotifier().addListener(updateListener);
		return View.inflate(getActivity(), R.layout.layout_profile_edit,
				null);
	}

	@Override
	public void onViewCreated(View view, Bundle bundle) {
		super.onViewCreated(view, bundle);
		// The presenter must be an InvitePresenter or the cast fails; its bottom panel is hidden
		// while this screen is shown.
		getTitleBar().setTitle("个人信息");
		((InvitePresenter) getPresenter()).getBottomPanel().setVisibility(View.GONE);
		avatarView = (ImageView) view.findViewById(R.id.profile_user_icon);
		View avatarLayout = view
				.findViewById(R.id.profile_user_icon_layout);
		avatarLayout.setOnClickListener(clickListener);
		nameView = (TextView) view.findViewById(R.id.profile_user_name);
		View nameLayout = view
				.findViewById(R.id.profile_user_name_layout);
		nameLayout.setOnClickListener(clickListener);
		genderView = (TextView) view
				.findViewById(R.id.profile_user_gender);
		View genderLayout = view
				.findViewById(R.id.profile_user_gender_layout);
		genderLayout.setOnClickListener(clickListener);
		schoolView = (TextView) view
				.findViewById(R.id.profile_user_school);
		View schoolLayout = view
				.findViewById(R.id.profile_user_school_layout);
		schoolLayout.setOnClickListener(clickListener);
		View passwordLayout = view
				.findViewById(R.id.profile_user_password_layout);
		passwordLayout.setOnClickListener(clickListener);
		soundToggle = view
				.findViewById(R.id.profile_setting_close_toggle);
		
		soundToggle.setOnClickListener(new SoundToggleListener(this));
		clearCacheView = view
				.findViewById(R.id.profile_user_clear_layout);
		View helpLayout = view
				.findViewById(R.id.profile_user_help_layout);
		
		clearCacheView.setOnClickListener(clickListener);
		// The toggle starts from the stored flag, which counts as on when it was never saved.
		boolean isSoundOn = PreferenceHelper.getBoolean("isSoundOn", true);
		soundToggle.setSelected(isSoundOn);
		
		helpLayout.setOnClickListener(clickListener);
		
		View updateLayout = view
				.findViewById(R.id.profile_user_update_layout);
		updateLayout.setOnClickListener(clickListener);
		
		View aboutLayout = view
				.findViewById(R.id.profile_user_about_layout);
		aboutLayout.setOnClickListener(clickListener);
		
		View exitLayout = view
				.findViewById(R.id.profile_user_exit_layout);
		exitLayout.setOnClickListener(clickListener);
		
		phoneView = (TextView) view
				.findViewById(R.id.profile_user_phone);
		// Runs last because it writes into every view found above.
		refreshUserInfo();
	}

	/**
	 * 刷新用户信息
	 */
	void refreshUserInfo(){
		// Copies the session user into the views, with the default student photo as the avatar
		// placeholder.
		UserItem userItem = SessionUtils.getCurrentUser();
		ImageLoader.getInstance().displayImage(userItem.headPhoto, avatarView,
				R.drawable.default_student_headphoto,
				new DisplayOptions());
		nameView.setText(userItem.userName);
		updateGenderText(userItem.sex);
		schoolView.setText(userItem.school);
		phoneView.setText(userItem.loginName);
	}
	
	/**
	 * Builds and sends the request for each type code and returns the parsed response that
	 * onSuccess or onFail receives; type 6 and unknown types return the superclass result.
	 */
	@Override
	public ResponseData onProcess(final int type, int resultType, Object... objs) {
		switch (type) {
		case 1: {// 上传头像
			// avatarFile must already hold the cropped image; onActivityResult saves it there
			// before calling loadData(1, 2).
			byte[] content = BitmapUtil.compressImageFile(avatarFile, 300, 800, 600);
			String url = ApiUrls.getModifyHeadPhotoUrl(SessionUtils.getCurrentUserToken());
			UserHeadInfo info = (UserHeadInfo) new HttpProvider().post(url, new BytesContent(content), new UserHeadInfo());
			return info;
		}
		case 3: {// 修改性别
			String url = ApiUrls.getModifyInfoUrl("sex", (String)objs[0], SessionUtils.getCurrentUserToken());
			LoginResult result = (LoginResult) new HttpProvider().get(url, new LoginResult());
			return result;
		}
		case 4:{// 修改城市和学校名称
			String key = (String) objs[0];
			// objs[0] is the "cityId,schoolName" string built by SchoolPickListener; for
			// "12,Riverside" the request sends cityID=12 and schoolName=Riverside.
			String[] values = key.split(",");
			BasicNameValuePair[] pairs = new BasicNameValuePair[] {
					new BasicNameValuePair("cityID",values[0]),
					new BasicNameValuePair("schoolName",values[1]) };
			String url = ApiUrls.getModifyInfoPairsUrl(pairs, SessionUtils.getCurrentUserToken());
			LoginResult result = (LoginResult) new HttpProvider().get(url, new LoginResult());
			return result;
		}
		case 5:{// 修改学校
			String url = ApiUrls.getModifyInfoUrl("schoolID", (String)objs[0], SessionUtils.getCurrentUserToken());
			LoginResult result = (LoginResult) new HttpProvider().get(url, new LoginResult());
			return result;
		}
		case 6:// 清理缓存
			try {
				// Empties the audio, cartoon, image and temporary folders; the image folder also
				// holds avatarFile.
				FileUtils.deleteDirChildren(StorageDirs.getAudioDir().getAbsolutePath());
				FileUtils.deleteDirChildren(StorageDirs.getCartoonDir().getAbsolutePath());
				FileUtils.deleteDirChildren(StorageDirs.getImageDir().getAbsolutePath());
				FileUtils.deleteDirChildren(StorageDirs.getTmpDir().getAbsolutePath());
				
				// After the files are removed, all downloads are paused and their task list is
				// reloaded.
				DownloadManager.getInstance().pauseAll();
				DownloadManager.getInstance().loadTasks();
			} catch (Exception e) {
			}
			break;
		default:
			break;
		}
		return super.onProcess(type, resultType, objs);
	}
	
	/**
	 * For profile types, each case copies the server's value into the session user, stores it with
	 * saveUserInfo and broadcasts the change; refreshUserInfo then redraws every field.
	 */
	@Override
	public void onSuccess(int type, int resultType, ResponseData response) {
		super.onSuccess(type, resultType, response);
		if (type == 6) {
			ToastUtils.showShortToast(getActivity(), "清理缓存成功");
		} else {
			UserItem item = SessionUtils.getCurrentUser();
			switch (type) {
			case 1: {
				UserHeadInfo info = (UserHeadInfo) response;
				// The returned headPhoto becomes the value refreshUserInfo hands to the image
				// loader.
				item.headPhoto = info.headPhoto;
				saveUserInfo();
				ActionBroadcaster.sendUserInfoChanged();
				UiThreadHandler.post(new AvatarUploadToast(this));
				break;
			}
			case 3: {
				LoginResult result = (LoginResult) response;
				// Gender and school are taken from the student record the server returns, not from
				// the value that was sent.
				updateGenderText(result.student.sex);
				item.sex = result.student.sex;
				saveUserInfo();
				ActionBroadcaster.sendUserInfoChanged();
				UiThreadHandler.post(new GenderSavedToast(this));
				break;
			}
			case 4:
			case 5:{
				LoginResult result = (LoginResult) response;
				if (schoolView != null) {
					schoolView.setText(result.student.school);
				}
				item.school = result.student.school;
				UiThreadHandler.post(new SchoolSavedToast(this));
				saveUserInfo();
				ActionBroadcaster.sendUserInfoChanged();
				break;
			}
			default:
				break;
			}
			refreshUserInfo();
		}
	}

	@Override
	public void onFail(int type, int resultType, ResponseData response) {
		// Restores the content view first; types 1, 3, 4 and 5 share one failure toast.
		showContent();
		if (type == 6) {
			ToastUtils.showShortToast(getActivity(), "清理缓存成功");
		} else {
			switch (type) {
			case 1: 
			case 3:
			case 4:
			case 5: {
				UiThreadHandler.post(new ModifyFailedToast(this));
				break;
			}
			default: 
				break;
		}
		}
	}

	/**
	 * 显示头像更换选项
	 */
	final void showAvatarPicker() {
		// Items in order: take a photo, then pick from the album.
		List<CommonListItem> itemList = new ArrayList<CommonListItem>();
		itemList.add(new CommonListItem("拍照", ""));
		itemList.add(new CommonListItem("相册", ""));
		// A still-visible choice dialog, such as the gender picker, is closed before the field is
		// replaced.
		if (choiceDialog != null && choiceDialog.isShowing()) {
			choiceDialog.dismiss();
		}
		choiceDialog = DialogFactory.showListDialog(getActivity(),
				"更换头像", itemList, new AvatarPickListener(this));
		// show is called only if the factory left the dialog hidden.
		if (!choiceDialog.isShowing()) {
			choiceDialog.show();
		}
	}

	@Override
	public void onActivityResult(int requestcode, int resultCode, Intent data) {
		super.onActivityResult(requestcode, resultCode, data);
		// 160: 拍照, 161: 相册, 162: 裁剪
		if (requestcode == 160 && resultCode == Activity.RESULT_OK) {
			// Camera result: the image is read from avatarFile rather than from data, so the
			// capture must already have been written there.
			Uri imageUri = Uri.fromFile(avatarFile);
			startCrop(imageUri);
		} else if (requestcode == 161 && resultCode == Activity.RESULT_OK) {
			// Gallery result: the chosen image's Uri comes back in data.
			Uri imageUri = data.getData();
			startCrop(imageUri);
		} else if (requestcode == 162 && resultCode == Activity.RESULT_OK) {
			// Crop result: because startCrop sets return-data, the bitmap arrives in the "data"
			// extra. It is saved to avatarFile before loadData because type 1 uploads that file.
			Bundle extras = data.getExtras();
			if (extras != null) {
				Bitmap photo = extras.getParcelable("data");
				if (photo != null) {
					FileUtils.saveBitmapToFile(photo, avatarFile);
					if (avatarView != null) {
						// Shows the crop at once with rounded corners, before the upload has
						// finished.
						avatarView.setImageBitmap(BitmapUtil.toRoundedCorners(photo, 150.0F));
					}
					loadData(1, 2);				
				}
			}
		}
	}
	
	/**
	 * 启动裁剪Activity
	 */
	private void startCrop(Uri imageUri) {
		// Asks for a square 150×150 crop returned as a bitmap under request code 162; if no app
		// handles this action, the exception is caught and the avatar stays unchanged.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(imageUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 150);
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		try {
			startActivityForResult(intent, 162);
		} catch (ActivityNotFoundException e) {
		}
	}
	
	final void showGenderPicker(){
		// Item order matters because GenderItemClickListener maps position 0 to "2" and position 1
		// to "1".
		List<CommonListItem> genderList = new ArrayList<CommonListItem>();
		genderList.add(new CommonListItem("男生", ""));
		genderList.add(new CommonListItem("女生", ""));
		choiceDialog = DialogFactory.showListDialog(getActivity(), "修改性别", genderList, new GenderItemClickListener(this));
		if (!choiceDialog.isShowing()) {
			choiceDialog.show();
		}
	}
	
	/**
	 * First step of the school chain: the chosen city goes to cityListener, which opens
	 * showCityIndexDialog.
	 */
	void showCityDialog(CityModel cityModel){
		// Each show method here first closes a still-visible dialog held in its field, so the
		// field points at the newest dialog.
		if (cityDialog != null && cityDialog.isShowing()) {
			cityDialog.dismiss();
		}
		cityDialog = DialogFactory.showCityDialog(getActivity(), cityModel,cityListener);
		cityDialog.show();
	}
	
	/**
	 * Second step: lists schools for the city, and cityIndexListener either saves a listed school
	 * or opens showCitySchoolDialog.
	 */
	void showCityIndexDialog(CityModel cityModel){
		if (schoolDialog != null && schoolDialog.isShowing()) {
			schoolDialog.dismiss();
		}
		schoolDialog = DialogFactory.showSchoolDialog(getActivity(), cityModel,cityIndexListener);
		schoolDialog.show();
	}
	
	/**
	 * Third step: takes a new school name for the city, and schoolListener sends it as type 4.
	 */
	void showCitySchoolDialog(CityModel cityModel){
		if (citySchoolDialog != null && citySchoolDialog.isShowing()) {
			citySchoolDialog.dismiss();
		}
		citySchoolDialog = DialogFactory.showCreateSchoolDialog(getActivity(), cityModel,schoolListener);
		citySchoolDialog.show();
	}
	
	/**
	 * 保存用户信息
	 */
	private void saveUserInfo() {
		// Writes the session user to the home user table, matching the row by its userId.
		UserItem user = SessionUtils.getCurrentUser();
		HomeUserDao dao = (HomeUserDao) ServiceLocator.getInstance()
				.get(HomeUserDao.class);
		dao.update(user, "USERID = ?", new String[] { user.userId });
	}

	/**
	 * Maps "1" to the female label and "2" to the male label; null or any other value leaves the
	 * current text unchanged.
	 */
	private void updateGenderText(String gender) {
		if (gender != null) {
			if (gender.equals("1")) {
				genderView.setText("女生");
			} else if (gender.equals("2")) {
				genderView.setText("男生");
			}
		}
	}
	
	/**
	 * Field initializers run before onCreateView, so this listener exists when it is registered
	 * there.
	 */
	private UpdateListener updateListener = new UpdateStateListener(ProfileEditFragment.this);
}
