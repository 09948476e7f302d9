/*
 * Checks whether one of this app's named processes is running by matching package:name against the
 * activity manager's running process list.
 */
package com.tf.thinkdroid.common.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;

import java.util.List;

/**
 * Running state of the application's viewer processes.
 */
public final class TaskUtils {
	private TaskUtils() {
	}

	/**
	 * True if the application's process of that name (package:name) is running.
	 */
	public static boolean isRunning(Context context, String processName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// May be null when nothing is reported, which counts as not running.
		List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		// Private process names take the form package:suffix, so processName is only the part
		// after the colon.
		String name = context.getPackageName() + ":" + processName;
		if (processes != null) {
			for (RunningAppProcessInfo info : processes) {
				if (name.equals(info.processName)) {
					return true;
				}
			}
		}
		return false;
	}
}
