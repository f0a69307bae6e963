/*
 * Reads device and app facts through Android system services and java.net. These are a usable IP
 * address, the IMEI, a two-digit operator sign from the SIM, the package name, the app label and
 * the version name. The package lookups print any NameNotFoundException and return null instead.
 */
package com.tw.FenreVex.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class MoblieSignTools {
	/**
	 * These two-digit signs are the only non-empty values getOperatorSign can return.
	 */
	private static String CHINAMOBILE = "01";
	private static String CHINAUNICOM = "02";
	private static String CHINATELECOM = "03";

	/**
	 * 获取本地ip地址
	 */
	public static String getLocalIpAddress() {
		try {
			// Scans every interface and address in enumeration order and takes the first match,
			// which may be IPv4 or IPv6.
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& !inetAddress.isLinkLocalAddress()) {
						// getHostAddress already returns a String, so toString does not change it.
						return inetAddress.getHostAddress().toString();
					}
				}

			}
		} catch (SocketException ex) {
			Log.e("DEVICEUTIL", ex.toString());
		}
		// Reached when no address qualifies or the interface scan throws SocketException.
		return null;
	}

	/**
	 * 获取手机的IMEI
	 */
	public static String getMoblieImei(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId requires the READ_PHONE_STATE permission.
		return tm.getDeviceId();
	}

	/**
	 * 获取sim卡的运营商
	 */
	public static String getOperatorSign(Context context) {
		String operatorSign = "";
		TelephonyManager phoneManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getSimOperator can return an empty string, for example with no SIM; that falls to the
		// else branch and yields "".
		String operator = phoneManager.getSimOperator();
		// Matches exact strings only: one code maps to "02", one to "03", three to "01", and
		// anything else gives "".
		if (operator.equals("46001")) {
			operatorSign = CHINAUNICOM;
		} else if (operator.equals("46003")) {
			operatorSign = CHINATELECOM;
		} else if (operator.equals("46000") || operator.equals("46002")
				|| operator.equals("46007")) {
			operatorSign = CHINAMOBILE;
		} else {
			operatorSign = "";
		}
		return operatorSign;
	}

	/**
	 * 获取包名
	 */
	public static String getPackageName(Context context) {
		String packageName = null;
		try {
			// Looks up the app's own package, so the name returned equals context.getPackageName()
			// unless the lookup fails, in which case it stays null.
			packageName = context
					.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).packageName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageName;

	}

	/**
	 * 获取程序名称
	 */
	public static String getProgramName(Context context) {
		PackageManager packageManager = context.getPackageManager();
		String name = null;
		String packageName = getPackageName(context);
		// Without a package name, the label lookup is skipped and null is returned.
		if (packageName != null) {
			try {
				ApplicationInfo applicationInfo = packageManager
						.getApplicationInfo(packageName,
								PackageManager.GET_META_DATA);
				name = packageManager.getApplicationLabel(applicationInfo).toString();
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}

		return name;

	}

	/**
	 * 获取程序的版本号
	 */
	public static String getVersion(Context context) {
		String name = null;
		PackageManager packageManager = context.getPackageManager();

		try {
			// versionName can be null if the manifest declares no version name.
			name = packageManager.getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return name;
	}
}
