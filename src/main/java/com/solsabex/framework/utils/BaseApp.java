/*
 * Application base class that records static contexts, registers a connectivity receiver in
 * allowed processes, and routes getSystemService through ServiceManager's provider before the
 * platform. Subclasses narrow the allowed processes by overriding getAllowedProcesses.
 */
package com.solsabex.framework.utils;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.solsabex.framework.app.activity.listener.ActivityListener;
import com.solsabex.framework.log.Logger;
import com.solsabex.framework.services.ServiceManager;
import com.solsabex.framework.services.ServiceProvider;

/**
 * 所有应用的基类。
 *
 */
public class BaseApp extends Application {

	/**
	 * Set in every process by onCreate; used by getAppContext when appContext is null.
	 */
	private static Context context;
	private BroadcastReceiver networkReceiver;
	/**
	 * Set only when the process is allowed.
	 */
	private static Context appContext;
	private static ActivityListener activityListener;

	public BaseApp() {
		// Built once so register and unregister act on the same receiver instance.
		networkReceiver = new NetworkChangeReceiver(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();		

		context = this;
		if (isMainProcess()) {
			appContext = this;
			registerNetworkReceiver();
		}

	}

	public static Context getAppContext() {
		// Null before onCreate has run.
		return appContext == null ? context : appContext;
	}

	public void registerNetworkReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		BroadcastUtils.registerReceiver(networkReceiver, filter);
	}

	public void unregisterNetworkReceiver() {
		BroadcastUtils.unregisterReceiver(networkReceiver);
	}

	/**
	 * 退出应用时释放资源，不结束进程。
	 */
	public void exitApp() {
		unregisterNetworkReceiver();
	}
	/**
	 * 设置Activity生命周期回调。
	 */
	public void setActivityListener(Activity activity,ActivityListener listener){
		activityListener = listener;
	}

	public void onActivityCreated(Activity activity) {
	}

	/**
	 * 获取允许初始化的进程名，返回空表示所有进程都允许
	 */
	public String[] getAllowedProcesses() {
		return null;
	}

	/**
	 * 判断当前进程是否在允许的进程列表中
	 */
	public boolean isMainProcess() {
		String[] allowedProcesses = getAllowedProcesses();
		if (allowedProcesses == null || allowedProcesses.length == 0) {
			return true;
		}

		String currentProcess = ProcessUtils.getProcessName(this);
		// Exact string match: with allowed names "main" and "main:sync", a process named
		// "main:sync" passes and "main:other" does not.
		for (int i = 0; i < allowedProcesses.length; i++) {
			if (allowedProcesses != null
					&& allowedProcesses[i].equals(currentProcess)) {
				return true;
			}
		}

		return false;
	}

	@Override
	public Object getSystemService(String name) {
		Object service = null;

		// A provider value for a name wins over the platform service of the same name; null falls
		// through to the platform.
		ServiceProvider provider = ServiceManager.getInstance().getServiceProvider();
		if (provider != null) {
			service = provider.getService(name);
			if (service != null) {
				return service;
			}
		}

		service = super.getSystemService(name);
		return service;
	}

	public void onNetworkChange() {
		Logger.debug("BaseApp", "onNetworkChange");
	}
}
