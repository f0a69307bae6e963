/*
 * Gives the display width and height in pixels from the activity's resources.
 */
package com.qualatec.game.tools;

import android.app.Activity;

public class ViewUtil {

	public static int getScreenWidth(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Activity activity) {
		return activity.getResources().getDisplayMetrics().heightPixels;
	}
}
