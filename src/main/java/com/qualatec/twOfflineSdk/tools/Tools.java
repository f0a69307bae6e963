/*
 * Helpers for the offline SDK. JSON and key-value storage delegate to other tool classes, and the
 * class adds a persistent device id, today's date, an assets value reader and a timed fullscreen
 * logo.
 */
package com.qualatec.twOfflineSdk.tools;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.paycfg.QualatecPayConfig;
import com.qualatec.twgame.tools.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * 常用工具类
 */
public class Tools {

	/**
	 * Caches the id for the life of the process once genarateUUID has produced or loaded it.
	 */
	private static String uuid;

	/**
	 * 转成对象
	 */
	public static Object ToObject(String json, Class type) {
		return com.game.water.utils.Tools.ToObject(json, type);
	}

	/**
	 * 转成JSON对象
	 */
	public static String ToJson(Object o) {
		return com.game.water.utils.Tools.ToJson(o);
	}

	/**
	 * 本机标识：首次生成后保存，之后每次返回同一个值
	 */
	public static String genarateUUID() {
		// The lookup order is memory, then the "twuuid" entry in storage, then a new random UUID.
		if (uuid == null) {
			Context context = QualatecPayConfig.getGameContext();
			String saved = context == null ? null : getData("twuuid", context);
			if (StringUtils.isStrValid(saved)) {
				uuid = saved;
			} else {
				uuid = UUID.randomUUID().toString();
				// Without a game context the new id lives only in memory, so the next process
				// makes a different one.
				if (context != null) {
					storeData("twuuid", uuid, context);
				}
			}
		}
		return uuid;
	}

	/**
	 * 当天日期，如20240101
	 */
	public static String genarateDate() {
		// Uses the device's default time zone and locale.
		return new SimpleDateFormat("yyyyMMdd").format(new Date());
	}

	/**
	 * 获取存储的内容，没有时为""
	 */
	public static String getData(String key, Context ctx) {
		return com.game.water.utils.Tools.getData(key, ctx);
	}

	/**
	 * 存储数据
	 */
	public static void storeData(String key, String value, Context ctx) {
		com.game.water.utils.Tools.storeData(key, value, ctx);
	}

	/**
	 * 获取meta-data的值
	 */
	public static String getMetaData(String key, Context ctx) {
		return com.game.water.utils.Tools.getMetaData(key, ctx);
	}

	/**
	 * 读取assets下xml文件中某个标签的内容，文件或标签不存在时为""
	 */
	public static String getValueFromAssetsByParamName(Context context, String assetsFileName, String paramName) {
		String value = com.qualatec.twgame.tools.Tools.getValueFromAssetsByParamName(context, assetsFileName, paramName);
		// A null from the reader becomes "", and other values lose surrounding whitespace, so
		// callers can test for "" alone.
		return value == null ? "" : value.trim();
	}

	/**
	 * 全屏显示logo约2秒，然后回调并关闭
	 */
	public static void setChanenlLogo(Activity activity, boolean isLandscape, int landLogoId, int portLogoId,
			final TwOfflineCallback callBack) {
		final Dialog dialog = new Dialog(activity);
		ImageView imageView = new ImageView(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		imageView.setBackgroundResource(isLandscape ? landLogoId : portLogoId);
		dialog.setContentView(imageView);
		// The dialog is not cancelable, so the back key cannot close the logo before the timer
		// fires.
		dialog.setCancelable(false);
		dialog.show();
		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
		// has one, such as the UI thread.
		new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The callback runs with code 0 before the dialog closes.
				callBack.onResponse(0, null);
				dialog.dismiss();
			}
		}.sendEmptyMessageDelayed(0, 2000);
	}
}
