/*
 * Application setup for the app, hooked into BaseApp. registerNetworkReceiver initialises the
 * framework, then registers the database, network engine, service registry, error provider and
 * task provider. unregisterNetworkReceiver pauses downloads and releases all services.
 * setActivityListener starts push through the PushService looked up by name. onNetworkChange acts
 * only when the network type differs from the last one seen: it shows toasts, and pauses downloads
 * when the device is offline or on mobile data.
 */
package com.cyvorio.rc;

import android.app.Activity;
import android.util.Log;

import com.solsabex.framework.app.activity.listener.ActivityListener;
import com.solsabex.framework.config.FrameworkConfig;
import com.solsabex.framework.service.ServiceLocator;
import com.solsabex.framework.download.DownloadManager;
import com.solsabex.framework.download.task.TaskFactory;
import com.solsabex.framework.error.ErrorManager;
import com.solsabex.framework.log.Logger;
import com.solsabex.framework.network.NetworkEngineImpl;
import com.solsabex.framework.network.NetworkManager;
import com.solsabex.framework.services.ServiceManager;
import com.solsabex.framework.utils.BaseApp;
import com.solsabex.framework.utils.FrameworkUtils;
import com.solsabex.framework.utils.PreferenceHelper;
import com.solsabex.framework.utils.ToastUtils;
import com.cyvorio.base.service.push.PushService;
import com.cyvorio.rc.base.db.CyvorioDatabase;
import com.cyvorio.rc.base.utils.ApiUrls;
import com.cyvorio.rc.base.utils.NetworkUtils;
import com.cyvorio.rc.base.utils.StorageDirs;
import com.cyvorio.rc.modules.dialog.CartoonTaskProvider;
import com.cyvorio.rc.modules.dialog.ErrorMessageProvider;
import com.cyvorio.rc.modules.dialog.ServiceRegistry;

public class App extends BaseApp {

	public static String sdkVersion = "7";
	public static String channelId = "1";
	public static int retryLimit = 10;

	public static boolean strictMode = false;

	/**
	 * When false, network changes still show toasts but never pause downloads.
	 */
	public static boolean autoRetryOnNetworkChange = true;

	/**
	 * Starts at 0, so a first reported type equal to 0 counts as no change and returns early.
	 */
	private int lastNetworkType;

	@Override
	public void registerNetworkReceiver() {
		super.registerNetworkReceiver();

		FrameworkUtils.init();

		// Log.ASSERT is the highest Android log priority, so this setting lets through the fewest
		// messages.
		Logger.setDebug(false);
		Logger.setLevel(Log.ASSERT);

		// 初始化服务端地址
		ApiUrls.setEnvironment(PreferenceHelper.getInt("debug_env_mode", 3));

		// FrameworkConfig keeps its own debug flag, separate from Logger's.
		FrameworkConfig.with(this)
				.setRootDir(StorageDirs.getRootDir())
				.setAppKey("YOUR_APP_KEY")
				.setDebug(true);

		ServiceLocator.getInstance().register(new CyvorioDatabase());

		NetworkManager.getInstance().setEngine(new NetworkEngineImpl());

		ServiceManager.getInstance().setRegistry(new ServiceRegistry());

		ErrorManager.getInstance().setProvider(new ErrorMessageProvider());

		TaskFactory.getInstance().setProvider(new CartoonTaskProvider());
	}

	@Override
	public void unregisterNetworkReceiver() {
		super.unregisterNetworkReceiver();
		DownloadManager.getInstance().pauseAll();
		ServiceManager.getInstance().getServiceContainer().releaseAll();

	}

	@Override
	public void setActivityListener(Activity activity,
                                    ActivityListener listener) {
		super.setActivityListener(activity, listener);
		// The service name is the same one that BaiduPushReceiver uses to deliver bind results and
		// messages.
		PushService pushService = (PushService) getSystemService("com.jens.base.push");
		if (pushService != null) {
			// setTags passes this string to the push library's startWork, which starts push
			// registration; the bind result arrives later in BaiduPushReceiver.
			pushService.setTags(activity, "YOUR_BAIDU_PUSH_API_KEY");
		}
	}

	@Override
	public void onActivityCreated(Activity activity) {
		super.onActivityCreated(activity);
		// All downloads are paused whenever an activity is created.
		DownloadManager.getInstance().pauseAll();
	}

	@Override
	public void onNetworkChange() {
		super.onNetworkChange();
		int nt = NetworkUtils.getNetworkType2(this);
		// Repeated broadcasts for the same type are ignored, so the toasts and the pausing happen
		// once per change.
		if (lastNetworkType == nt) {
			return;
		}
		lastNetworkType = nt;
		boolean isConnected = NetworkUtils.isNetworkAvailable(this);
		boolean isMobileNetwork = NetworkUtils.isMobileNetwork(this);
		if (!isConnected) {
			try {
				// Failures while showing a toast are swallowed, so a network broadcast cannot
				// crash the app here.
				ToastUtils.showToast(this, "当前网络不可用，请检查网络");
			} catch (Throwable e) {
			}
		}
		if (isMobileNetwork) {
			try {
				ToastUtils.showToast(this, "当前是2G/3G/4G网络");
			} catch (Throwable e) {
			}
		}

		if (autoRetryOnNetworkChange) {
			// Downloads pause when the connection is lost or the device is on mobile data. A
			// switch to any other connected type leaves them as they are, and nothing here resumes
			// them.
			if (!isConnected || isMobileNetwork) {
				DownloadManager.getInstance().pauseAll();
			}
		}
	}

	@Override
	public String[] getAllowedProcesses() {     //此方法获取允许打开的进程数组
		String[] allowedProcesses = {"com.cyvorio.rc.student.pk"};
		return allowedProcesses;
	}
}
