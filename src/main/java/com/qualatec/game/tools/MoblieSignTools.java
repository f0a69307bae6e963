/*
 * Adds no logic of its own: each method returns the twgame Tools result for the same context.
 * ServiceUtils.comJson uses the province and operator signs.
 */
package com.qualatec.game.tools;

import android.content.Context;

import com.qualatec.twgame.tools.Tools;

/**
 * SIM and device signs sent with every ad request; each gives "" when there is no SIM or no
 * permission.
 */
public class MoblieSignTools {

	public static String getMoblieImei(Context context) {
		return Tools.getImei(context);
	}

	public static String getOperatorSign(Context context) {
		return Tools.getOperatorSign(context);
	}

	public static String getProvinceSign(Context context) {
		return Tools.getProvinceSign(context);
	}
}
