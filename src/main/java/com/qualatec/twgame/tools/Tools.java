/*
 * Static helpers shared across the SDK: tagged values from XML assets, device identifiers, the
 * operator sign, network state, time stamps and URL query strings. Most methods catch every
 * exception and fall back to null, "", "0" or false instead of throwing. The only shared state is
 * the static progressDialog, which stopProgressDialog dismisses and clears.
 */
package com.qualatec.twgame.tools;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Xml;

import java.io.InputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.UUID;

import org.xmlpull.v1.XmlPullParser;

/***
 * 各种工具类
 */
public class Tools {
	/**
	 * 当前显示的进度框
	 */
	public static ProgressDialog progressDialog;

	/**
	 * 读取assets下xml文件中标签的值, 标签重复时取最后一个, 找不到或读取失败返回null
	 */
	public static String getValueFromAssetsByParamName(Context context, String assetsFileName, String ParamName) {
		String result = null;
		try {
			InputStream inputStream = context.getResources().getAssets().open(assetsFileName);
			XmlPullParser xmlPullParser = Xml.newPullParser();
			xmlPullParser.setInput(inputStream, "UTF-8");
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				// Only start tags named ParamName are read. nextText moves the parser onto the
				// matching end tag, so next() continues after it.
				if (eventType == XmlPullParser.START_TAG && ParamName.equals(xmlPullParser.getName())) {
					result = xmlPullParser.nextText();
				}
				eventType = xmlPullParser.next();
			}
			inputStream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 读取assets下渠道配置的值
	 */
	public static String getChannelFromAssets(Context context, String assetsFileName, String ParamName) {
		return getValueFromAssetsByParamName(context, assetsFileName, ParamName);
	}

	/**
	 * 每次调用生成新的UUID
	 */
	public static String genarateUUID() {
		return UUID.randomUUID().toString();
	}

	/**
	 * 运营商标识: 0未知 1移动 2联通 3电信 9其他
	 */
	public static String getOperatorSign(Context context) {
		String operator = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			operator = tm.getSimOperator();
		} catch (Exception e) {
		}
		// An empty or unreadable operator code maps to "0"; any code outside the listed groups,
		// e.g. "31026", falls through to "9".
		if (operator == null || operator.length() == 0) {
			return "0";
		} else if (operator.equals("46000") || operator.equals("46002") || operator.equals("46004")
				|| operator.equals("46007") || operator.equals("46008")) {
			// Codes are compared as whole strings, e.g. "46002" returns "1", while a shorter
			// "4600" matches nothing and returns "9".
			return "1";
		} else if (operator.equals("46001") || operator.equals("46006") || operator.equals("46009")) {
			return "2";
		} else if (operator.equals("46003") || operator.equals("46005") || operator.equals("46011")) {
			return "3";
		}
		return "9";
	}

	/**
	 * 省份标识, 无法得知省份时为"00"(全部省份)
	 */
	public static String getProvinceSign(Context context) {
		// Always "00", whatever the context.
		return "00";
	}

	/**
	 * imei, 无权限或无法读取时返回""
	 */
	public static String getImei(Context context) {
		String imei = null;
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// getDeviceId may throw without permission or return null; both cases end as "".
			imei = tm.getDeviceId();
		} catch (Exception e) {
		}
		return imei == null ? "" : imei;
	}

	/**
	 * 当前时间 yyyyMMddHHmmss
	 */
	public static String getTime() {
		// A new formatter is built on each call with the default locale and time zone, so 14:05:09
		// ends the result in "140509".
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	/***
	 * 判断是否有网络
	 */
	public static boolean haveInternet(Context context) {
		try {
			ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = mgr.getActiveNetworkInfo();
			// Only an active network that reports itself connected counts. Any exception, such as
			// a missing permission, returns false.
			return info != null && info.isConnected();
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 关闭进度框
	 */
	public static void stopProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// The field is cleared even when the dialog was not showing, so a second call does
		// nothing.
		progressDialog = null;
	}

	/**
	 * 把参数拼成 k=v&k=v, 值经过URL编码
	 */
	public static String getUrlParamsByMap(Map<String, String> map) {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : map.entrySet()) {
				// A separator goes before every pair but the first, so {a=1, b=x y} in that
				// iteration order gives "a=1&b=x+y". Keys are not encoded.
				if (sb.length() > 0) {
					sb.append("&");
				}
				String value = entry.getValue() == null ? "" : entry.getValue();
				sb.append(entry.getKey()).append("=").append(URLEncoder.encode(value, "UTF-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}
