/*
 * Decides what a click on an ad does and then carries it out. getAdClickAction picks an ACTION_
 * code from the ad's fields, and openBrowser or openApp acts on that choice.
 */
package com.qualatec.game.tools;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * What a click on an ad does. The context may be a service or a receiver, so every activity is
 * started in a new task.
 */
public class AdUtils {
	public static final int ACTION_DOWNLOAD = 0;
	public static final int ACTION_BROWSER = 1;
	public static final int ACTION_OPEN_APP = 2;

	/**
	 * 2 when the ad's app (openappurl, a package name) is installed, else 0 when it has a download
	 * URL, else 1 when it has a web URL, else -1.
	 */
	public static int getAdClickAction(Context context, String url, String openappurl, String downappurl) {
		// getLaunchIntentForPackage is null when the package is missing or has no launcher
		// activity, so an installed app wins over a download: with openappurl installed and
		// downappurl also set, the result is 2.
		if (!isEmpty(openappurl) && context.getPackageManager().getLaunchIntentForPackage(openappurl) != null) {
			return ACTION_OPEN_APP;
		}
		if (!isEmpty(downappurl)) {
			return ACTION_DOWNLOAD;
		}
		if (!isEmpty(url)) {
			return ACTION_BROWSER;
		}
		return -1;
	}

	public static void openBrowser(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static void openApp(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		// When this is null, the click opens nothing and throws nothing.
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
