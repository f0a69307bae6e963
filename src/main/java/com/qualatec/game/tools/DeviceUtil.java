package com.qualatec.game.tools;

import android.content.Context;

import com.qualatec.twgame.tools.Tools;

public class DeviceUtil {

	/**
	 * The device IMEI, or "" when unknown or not permitted.
	 */
	public static String getImei(Context context) {
		return Tools.getImei(context);
	}
}
