/*
 * Applies a server config to the app. Each type-4 notice, which describes a class whose teacher
 * changed, becomes a dialog task posted to the UI thread. The settings table then sets global
 * limits, power-card counts and preferences. It also decides whether to download the city list and
 * template files. Cached file versions live in preferences and are first raised to at least
 * App.sdkVersion before they are compared with the remote values.
 */
package com.cyvorio.rc;

import android.text.TextUtils;

import com.solsabex.framework.utils.FileDownloadUtils;
import com.solsabex.framework.utils.NumberUtils;
import com.solsabex.framework.utils.UiThreadHandler;
import com.cyvorio.rc.base.bean.NoticeConfig;
import com.cyvorio.rc.base.bean.UserInfoNotice;
import com.cyvorio.rc.base.update.VersionListener;
import com.cyvorio.rc.base.utils.PreferenceHelper;
import com.cyvorio.rc.base.utils.StorageDirs;

import java.util.Hashtable;
import java.util.List;

class ConfigResponseHandler implements VersionListener {
	final MainActivity activity;

	ConfigResponseHandler(MainActivity _activity) {
		this.activity = _activity;
	}

	@Override
	public void onUpdate(NoticeConfig result) {
		// A null or empty list skips the dialog loop entirely.
		List<UserInfoNotice> teachers = result.getNoticesByType(4);
		if (teachers != null && !teachers.isEmpty()) {
			for (int i = 0; i < teachers.size(); i++) {
				UserInfoNotice teacher = (UserInfoNotice) teachers.get(i);
				String message = "Hello! 你所在的" + teacher.className
						+ "已经转移任课老师！\n新老师今后与你们一同使用速算盒子！";

				// Each notice gets its own posted task, so several notices queue several dialogs
				// on the UI thread.
				UiThreadHandler.post(new TeacherDialogTask(this, message, teacher));
			}
		}

		Hashtable<String, String> settings = result.settings;
		if (settings != null && !settings.isEmpty()) {
			String classPkLimit = settings.get("classPkLimit");
			try {
				if (!TextUtils.isEmpty(classPkLimit)) {
					// A non-numeric limit throws inside the try and leaves App.retryLimit
					// unchanged.
					App.retryLimit = Integer.parseInt(classPkLimit);
				}
			} catch (Exception e) {
			}

			String powerCount = settings.get("powerCard");
			String newPowerCount = settings.get("newPowerCard");
			try {
				// A missing or empty count is passed as 0. If either present value is not a
				// number, parseInt throws and updatePowerCard is not called at all.
				activity.cardService.updatePowerCard(TextUtils.isEmpty(powerCount) ? 0 : Integer.parseInt(powerCount),
                        TextUtils.isEmpty(newPowerCount) ? 0 : Integer.parseInt(newPowerCount));
			} catch (Exception e) {
			}

			String title = settings.get("inviteActivityTitle");
			// The title is copied to preferences as received, with no emptiness check.
			PreferenceHelper.putString("inviteActivityTitle", title);

			String cityVersion = settings.get("cityListVersion");
			String cacheCityVersion = PreferenceHelper.getString("cityListVersion");
			// Stays 0 when the cached string is empty or not numeric.
			int cacheVersion = 0;
			try {
				cacheVersion = Integer.valueOf(cacheCityVersion);
			} catch (Exception e) {
			}
			// Lifts the cached city version to App.sdkVersion when none is stored or it is lower;
			// e.g. cache "3" with sdkVersion "5" becomes "5". App.sdkVersion must parse as an
			// integer, since this valueOf is outside any try.
			if (TextUtils.isEmpty(cacheCityVersion) || cacheVersion < Integer.valueOf(App.sdkVersion)) {
				PreferenceHelper.putString("cityListVersion", App.sdkVersion);
				cacheCityVersion = App.sdkVersion;
			}

			try {
				String strictMode = settings.get("openSSL");
				// Only a parsed value of 1 turns strict mode on; any other value sets it false.
				App.strictMode = NumberUtils.parseInt(strictMode) == 1;
			} catch (Exception e) {
			}

			try {
				String showStore = settings.get("showBookStore");
				PreferenceHelper.putInt("showBookStore", NumberUtils.parseInt(showStore));
			} catch (Exception e) {
			}
			// Downloads whenever the cached version differs from the remote one, newer or older;
			// an absent remote version also counts as different.
			if (!cacheCityVersion.equals(cityVersion)) {
				String downloadUrl = settings.get("cityListFile");
				if (!TextUtils.isEmpty(downloadUrl)) {
					if (StorageDirs.getCityJsonFile().exists()) {
						// The old file is removed before downloading into the same path.
						StorageDirs.getCityJsonFile().delete();
					}
					boolean bDownloadRet = FileDownloadUtils.download(downloadUrl, StorageDirs.getCityJsonFile()
							.getAbsolutePath(), null);
					// On success the remote version is recorded. On failure the cache falls back
					// to App.sdkVersion, so the next config retries unless the remote version
					// equals sdkVersion.
					if (bDownloadRet) {
						PreferenceHelper.putString("cityListVersion", cityVersion);
					} else {
						PreferenceHelper.putString("cityListVersion", App.sdkVersion);
					}
				}
			}

			// 下载模板文件
			String templateVersion = settings.get("templateVersion");
			String cacheTemplateVersion = PreferenceHelper.getString("templateVersion");
			// Unlike the city list, templates are fetched only when the remote version is strictly
			// newer than the local one.
			if (!TextUtils.isEmpty(templateVersion)) {
				int remoteVersion = NumberUtils.parseInt(templateVersion);
				int localVersion = NumberUtils.parseInt(cacheTemplateVersion);
				// E.g. cached "" with sdkVersion "5" and remote "7": local becomes 5, 5 < 7, so
				// the template is downloaded.
				if (TextUtils.isEmpty(cacheTemplateVersion) || localVersion < Integer.valueOf(App.sdkVersion)) {
					PreferenceHelper.putString("templateVersion", App.sdkVersion);
					localVersion = NumberUtils.parseInt(App.sdkVersion);
				}
				if (localVersion < remoteVersion) {
					String downloadUrl = settings.get("templateFile");
					if (!TextUtils.isEmpty(downloadUrl)) {
						if (StorageDirs.getTemplateDir().exists()) {
							StorageDirs.getTemplateDir().delete();
						}
						boolean bDownloadRet = FileDownloadUtils.download(downloadUrl, StorageDirs.getTemplateDir()
								.getAbsolutePath(), null);

						if (bDownloadRet) {
							// As with the city list, a failed download resets the cached version
							// to App.sdkVersion so a later config tries again.
							PreferenceHelper.putString("templateVersion", templateVersion);
						} else {
							PreferenceHelper.putString("templateVersion", App.sdkVersion);
						}
					}
				}
			}
		}
	}
}
