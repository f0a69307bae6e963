/*
 * Reads device facts for the SDK: orientation, network state, the IMEI through the shared twgame
 * Tools, the IMSI and the name of the current process.
 */
package com.qualatec.twOfflineSdk.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;

import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twgame.tools.Tools;

/**
 * 设备信息；没有SIM卡或权限时返回""，不抛异常
 */
public class DeviceUtil {

	public static boolean isLandScape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	public static boolean haveInternet(Context context) {
		return Tools.haveInternet(context);
	}

	/**
	 * 0设备号，1 IMSI
	 */
	public static String[] getDeviceInfo(Context context) {
		return new String[] { getImei(context), getIMSI(context) };
	}

	public static String getImei(Context context) {
		return Tools.getImei(context);
	}

	public static String getIMSI(Context context) {
		// getSubscriberId can throw SecurityException without READ_PHONE_STATE and returns null
		// with no SIM; both cases become "".
		try {
			String imsi = getTelephonyManager(context).getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			LogUtils.w("获取imsi失败:" + e.getMessage());
			return "";
		}
	}

	public static String getCurProcessName(Context context) {
		int pid = android.os.Process.myPid();
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Matches this process's pid against the running processes; a missing service, a null list
		// or no match returns "".
		if (manager != null && manager.getRunningAppProcesses() != null) {
			for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
				if (process.pid == pid) {
					return process.processName;
				}
			}
		}
		return "";
	}

	/**
	 * getIMSI catches any exception, so a null service from here also ends as "".
	 */
	private static TelephonyManager getTelephonyManager(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
