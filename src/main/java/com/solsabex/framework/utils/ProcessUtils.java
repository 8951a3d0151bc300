/*
 * Finds the current process's name by matching its pid in ActivityManager's list of running
 * processes.
 */
package com.solsabex.framework.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 进程信息。
 */
public class ProcessUtils {

	/**
	 * 当前进程名：按 pid 在运行中的进程里查找，找不到时用应用声明的进程名（默认即包名）。
	 */
	public static String getProcessName(Context context) {
		int pid = android.os.Process.myPid();
		try {
			ActivityManager am = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null
					: am.getRunningAppProcesses();
			if (processes != null) {
				for (ActivityManager.RunningAppProcessInfo info : processes) {
					if (info.pid == pid) {
						return info.processName;
					}
				}
			}
		} catch (Exception e) {
		}
		// Reached when the service is missing, the list is null, no entry matches or the lookup
		// throws; the process name declared for the application is used instead.
		return context.getApplicationInfo().processName;
	}
}
