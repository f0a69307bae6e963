/*
 * Small context helpers that report the app icon id, network availability as given by
 * Tools.haveInternet, and whether this package's process is in the foreground.
 */
package com.qualatec.android.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.qualatec.twgame.tools.Tools;

import java.util.List;

public class Utils {

	/**
	 * The application's icon resource.
	 */
	public static int getAppIcon(Context context) {
		return context.getApplicationInfo().icon;
	}

	public static boolean isNetworkAvailable(Context context) {
		return Tools.haveInternet(context);
	}

	/**
	 * Whether this application's process is the one in the foreground.
	 */
	public static boolean isRunningForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// A missing ActivityManager and a null process list both lead to false.
		List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				// Compares the process name with the package name, so only the process named
				// exactly after the package can count, not one with a :suffix.
				if (context.getPackageName().equals(process.processName)
						&& process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				}
			}
		}
		return false;
	}
}
