/*
 * Fetches the operator billing switches from the server in three chained asynchronous requests.
 * The chain asks for the pay version, then the "switch" file, which it parses as JSON into four
 * static flags, then the mccc flag, which it hands to PayConfigUtil. Each step starts only from
 * the previous step's callback, and every path ends in finish(), so init's callback gets
 * syncFinished exactly once on the main thread. An empty version skips both later requests. The
 * flags are static and shared by all instances, and they keep their last values (false at start)
 * when a request or the parse fails.
 */
package com.qualatec.twOfflineSdk.simplesdk;

import android.os.Handler;
import android.os.Looper;

import com.qualatec.twOfflineSdk.callback.HttpTaskCallback;
import com.qualatec.twOfflineSdk.callback.SyncTwpayCallback;
import com.qualatec.twOfflineSdk.net.HttpAsyncTaskUtil;
import com.qualatec.twOfflineSdk.net.RequestConstant;
import com.qualatec.twOfflineSdk.paycfg.PayConfigUtil;
import com.qualatec.twgame.tools.StringUtils;
import com.qualatec.twgame.tools.LogUtils;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 同步服务端的运营商直接计费开关：先取版本号，再取开关文件(switch.data，JSON)和mccc开关；
 * 无论成败都在UI线程回调一次syncFinished。开关默认关闭。
 */
public class SimpleManager {
	/**
	 * Sent as the file-name parameter of the GET_TWPAY_FILE request.
	 */
	private static final String SWITCH_FILE = "switch";

	private static boolean cmSwitch = false;
	private static boolean mmSwitch = false;
	private static boolean cuSwitch = false;
	private static boolean ctSwitch = false;

	private String appId;
	private String channelsId;
	private SyncTwpayCallback callback;

	public void init(String appId, String channelsId, SyncTwpayCallback callback) {
		this.appId = appId;
		this.channelsId = channelsId;
		this.callback = callback;
		// The version is only logged; a non-empty reply is what lets the chain go on.
		HttpAsyncTaskUtil.doRequest(RequestConstant.GET_TWPAY_VERSION, "", new HttpTaskCallback() {
			@Override
			public void responseData(String version) {
				LogUtils.i("twpay版本:" + version);
				if (StringUtils.isStrValid(version)) {
					getSwitchFile();
				} else {
					finish();
				}
			}
		});
	}

	private void getSwitchFile() {
		HttpAsyncTaskUtil.doRequest(RequestConstant.GET_TWPAY_FILE, SWITCH_FILE, new HttpTaskCallback() {
			@Override
			public void responseData(String result) {
				LogUtils.i("twpay开关:" + result);
				if (StringUtils.isStrValid(result)) {
					try {
						// optBoolean gives false for a missing key, so a valid file that leaves
						// out a flag turns that flag off, while unparseable text leaves all four
						// flags unchanged.
						JSONObject switches = new JSONObject(result);
						cmSwitch = switches.optBoolean("cmSwitch");
						mmSwitch = switches.optBoolean("mmSwitch");
						cuSwitch = switches.optBoolean("cuSwitch");
						ctSwitch = switches.optBoolean("ctSwitch");
					} catch (Exception e) {
						LogUtils.w("解析开关失败:" + e.getMessage());
					}
				}
				// Called even when the switch file is empty or bad, so the mccc flag is still
				// fetched.
				getMccc();
			}
		});
	}

	private void getMccc() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("appId", appId);
		params.put("channelId", channelsId);
		HttpAsyncTaskUtil.doRequest(RequestConstant.MCCC_FLAG, params, new HttpTaskCallback() {
			@Override
			public void responseData(String result) {
				LogUtils.i("mccc:" + result);
				// A null reply is stored as null instead of being trimmed.
				PayConfigUtil.setMcccFlag(result == null ? null : result.trim());
				finish();
			}
		});
	}

	private void finish() {
		// Posting to the main looper puts syncFinished on the UI thread whatever thread the
		// response arrived on; init must have set callback first.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.syncFinished();
			}
		});
	}

	public static boolean isCmSwitch() {
		return cmSwitch;
	}

	public static boolean isMmSwitch() {
		return mmSwitch;
	}

	public static boolean isCuSwitch() {
		return cuSwitch;
	}

	public static boolean isCtSwitch() {
		return ctSwitch;
	}
}
