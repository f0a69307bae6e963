/*
 * Holds one process-wide callback per SDK event and turns each result into a JSON string passed to
 * that callback's onResponse with a fixed event type: 1 for init, 2 for login, 3 for pay, 4 for
 * exit, and 6 for both order check and order query. Callers register receivers through the setters
 * before the matching event fires. An event with no receiver is only logged and dropped. The pay
 * path does the most work: it clears the paying flag, records the payment, closes the multi-pay
 * dialog and hands the result to the UI thread.
 */
package com.qualatec.twOfflineSdk.callback;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qualatec.twOfflineSdk.FwResultCode;
import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twOfflineSdk.bean.CheckOrderResult;
import com.qualatec.twOfflineSdk.bean.CheckOrderResultBean;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.bean.InitResultBean;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.bean.PayResultBean;
import com.qualatec.twOfflineSdk.bean.QueryOrderResultBean;
import com.qualatec.twOfflineSdk.carrier.CarrierConstant;
import com.qualatec.twOfflineSdk.paycfg.QualatecPayConfig;
import com.qualatec.twOfflineSdk.record.RecordManager;
import com.qualatec.twOfflineSdk.sdk.TwOfflineSDKImpl;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twOfflineSdk.tools.SDKConfig;
import com.qualatec.twOfflineSdk.tools.Tools;
import com.qualatec.twOfflineSdk.ui.TwMultiPayDialog;

import java.util.Map;

public class CallbackManager {
	/**
	 * All receivers are static, so there is one set per process; setting again replaces the
	 * earlier receiver, and setting null makes later events log and drop.
	 */
	private static TwOfflineCallback exitCallBack; // 退出回调
	private static TwOfflineCallback initCallBack; // 初始化回调
	private static TwOfflineCallback loginCallBack; // 登录回调
	private static TwOfflineCallback payCallBack;// 支付回调
	private static TwOfflineCallback checkOrderCallBack; // 订单同步回调
	private static TwOfflineCallback queryCallBack; // 订单补发回调

	public static TwOfflineCallback getCheckOrderCallBack() {
		return checkOrderCallBack;
	}

	public static TwOfflineCallback getExitCallBack() {
		return exitCallBack;
	}

	public static TwOfflineCallback getInitCallBack() {
		return initCallBack;
	}

	public static TwOfflineCallback getLoginCallBack() {
		return loginCallBack;
	}

	public static TwOfflineCallback getPayCallBack() {
		return payCallBack;
	}

	public static TwOfflineCallback getQueryCallBack() {
		return queryCallBack;
	}

	/**
	 * Map values are serialized along with the bean; type 6 is the same one queries use, so a
	 * receiver shared by both cannot tell them apart by type alone.
	 */
	public static void onCheckOrderCallBack(int code, Map<String, CheckOrderResult> checkOrderMap) {
		if (checkOrderCallBack != null) {
			CheckOrderResultBean checkOrderResultBean = new CheckOrderResultBean();
			checkOrderResultBean.code = code;
			checkOrderResultBean.checkOrderMap = checkOrderMap;
			checkOrderCallBack.onResponse(6, Tools.ToJson(checkOrderResultBean));
			LogUtils.i("checkOrderCallBack finished:" + checkOrderResultBean.code);
		} else {
			LogUtils.w("checkOrderCallBack is null");
		}
	}

	public static void onExitCallBack(int code) {
		if (exitCallBack != null) {
			ExitResultBean exitResultBean = new ExitResultBean();
			exitResultBean.code = code;
			// If serializing or the receiver throws, the receiver gets a minimal object instead;
			// for example, code 0 gives {"code":0}.
			try {
				exitCallBack.onResponse(4, Tools.ToJson(exitResultBean));
			} catch (Exception e) {
				exitCallBack.onResponse(4, "{\"code\":" + code + "}");
			}
		} else {
			LogUtils.w("exitCallBack is null");
		}
	}

	public static void onInitCallBack(int code, String channelId) {
		if (initCallBack != null) {
			InitResultBean initResultBean = new InitResultBean();
			initResultBean.code = code;
			initResultBean.channelId = channelId;
			// The payload is built by concatenation: channel "c1" with code 0 gives
			// {"channelId":"c1","code":0}, the same text in both branches.
			try {
				System.out.println("Tools.ToJson(initResultBean)");
				initCallBack.onResponse(1, "{\"channelId\":\"" + channelId + "\",\"code\":" + code + "}");
			} catch (Exception e) {
				e.printStackTrace();
				initCallBack.onResponse(1, "{\"channelId\":\"" + channelId + "\",\"code\":" + code + "}");
			}
			LogUtils.w("initCallBack finished");
		} else {
			LogUtils.w("initCallBack is null");
		}
	}

	public static void onLoginCallBack(int code, String userId, String nickName, String token) {
		if (loginCallBack != null) {
			LoginResultBean loginResultBean = new LoginResultBean();
			loginResultBean.code = code;
			loginResultBean.userId = userId;
			loginResultBean.nickName = nickName;
			loginResultBean.token = token;
			try {
				loginCallBack.onResponse(2, Tools.ToJson(loginResultBean));
			} catch (Exception e) {
				e.printStackTrace();
				loginCallBack.onResponse(2, "{\"code\":" + code + ",\"nickName\":\"\",\"token\":\"\",\"userId\":\"\"}");
			}
		} else {
			LogUtils.w("loginCallBack is null");
		}
	}

	public static void onPayCallBack(int code, String msg, String orderNumber, String tradeNumber, String money) {
		PayResultBean payResultBean;

		// Cleared before any check, so even a dropped result ends the paying state.
		QualatecPayConfig.setPaying(false); // 支付标记判断
		TwOfflineSDKImpl sdk = null;
		if (payCallBack != null && orderNumber != null) {
			if (msg == null) {
				msg = "unknow";
			}

			// Recording needs the game context, a live SDK instance, and a current good and pay
			// way; any gap skips the record, but the result is still delivered.
			if (QualatecPayConfig.getGameContext() != null) {
				try {
					sdk = SDKConfig.getTwOfflineSDKInstance(QualatecPayConfig.getGameContext());
				} catch (Exception e) {
					// A failed SDK lookup is reported as an init failure with an empty channel id,
					// and the pay result continues without a record or payType.
					LogUtils.e("初始化失败：" + e.getMessage());
					onInitCallBack(FwResultCode.INIT_FAILD, "");
				}
				if (sdk != null) {
					if (sdk.getCurPayGood() != null && sdk.getCurPayWay() != null) {
						if (money == null) {
							money = "0";
						}
						String resultCode = code + "";
						// The record stores 9999 as "0000" and other codes as their digits, so
						// 1001 stays "1001"; a null money is stored as "0".
						if (code == 9999) {
							resultCode = "0000";
						}
						new RecordManager(QualatecPayConfig.getGameContext()).addPayRecord(resultCode, sdk.getCurPayWay(), sdk.getCurPayGood(), orderNumber, money);
					}
				}

			}
			try {
				// When the game context is not an Activity the cast throws, and that, like any
				// dismissal error, is only logged.
				TwMultiPayDialog.getMultiPayDialog((Activity) QualatecPayConfig.getGameContext()).dismissDialog();
			} catch (Exception e) {
				LogUtils.w("关闭支付界面异常:" + e.getMessage());
			}

			payResultBean = new PayResultBean();
			payResultBean.code = code;
			payResultBean.msg = msg;
			payResultBean.orderId = orderNumber;
			payResultBean.tradeId = tradeNumber;
			if (sdk != null && sdk.getCurPayWay() != null) {
				payResultBean.payType = sdk.getCurPayWay().getId();
			}
			if (QualatecPayConfig.getPayConfig() != null) {
				payResultBean.channelId = QualatecPayConfig.getPayConfig().getChannelsId();
			}
			// Any payType outside the four carrier ids counts as online pay; a null payType leaves
			// the flag unset.
			if (payResultBean.payType != null && !payResultBean.payType.equals(CarrierConstant.MM_PAYTYPE_ID)
					&& !payResultBean.payType.equals(CarrierConstant.CM_PAYTYPE_ID)
					&& !payResultBean.payType.equals(CarrierConstant.CU_PAYTYPE_ID)
					&& !payResultBean.payType.equals(CarrierConstant.CT_PAYTYPE_ID)) {
				payResultBean.isOnlinePay = true; // 是否为在线支付
			}
			LogUtils.i("payCallBack code:" + code + " msg:" + msg + " orderNumber:" + orderNumber + " tradeNumber:" + tradeNumber + " payType:"
					+ payResultBean.payType);
			final String orderNumberFinal = orderNumber;
			final int codeFinal = code;
			// Until init stores the game's activity the game context is the application (or null);
			// the result then goes through the activity that TwOfflineSDK.onCreate recorded, or,
			// with none, through the main thread.
			final Activity activity = QualatecPayConfig.getGameContext() instanceof Activity
					? (Activity) QualatecPayConfig.getGameContext() : TwOfflineSDK.mainActivity;
			Runnable deliver = new Runnable() {
				@Override
				public void run() {
					try {
						payCallBack.onResponse(3, Tools.ToJson(payResultBean));
					} catch (Exception e) {
						// The fallback reuses the order number as tradeId and marks the payment
						// online regardless of payType, with msg and payType set to "unknown".
						payCallBack.onResponse(3, "{" +
								"\"channelId\":" + "\"" + payResultBean.channelId + "\"" +
								",\"code\":" + codeFinal + ",\"isOnlinePay\":" + true + ",\"msg\":\"unknown\"" +
								",\"orderId\":" + "\"" + orderNumberFinal + "\"" + ",\"payType\":\"unknown\"" +
								",\"tradeId\":" + "\"" + orderNumberFinal + "\"" +
								"}");
					}
				}
			};
			// runOnUiThread runs the delivery at once when already on the UI thread and queues it
			// otherwise; the Handler path always queues, so the receiver may run after this method
			// returns.
			if (activity != null) {
				activity.runOnUiThread(deliver);
			} else {
				new Handler(Looper.getMainLooper()).post(deliver);
			}
			// Runs after the delivery has been run or queued, with the same activity, which may be
			// null.
			TwOfflineSDK.wait(activity);
		} else {
			LogUtils.w("payCallBack or orderNumber is null");
		}
	}

	/**
	 * Queries report only a code, under the type 6 shared with order checks.
	 */
	public static void onQueryCallBack(int code) {
		if (queryCallBack != null) {
			QueryOrderResultBean queryOrderResultBean = new QueryOrderResultBean();
			queryOrderResultBean.code = code;
			queryCallBack.onResponse(6, Tools.ToJson(queryOrderResultBean));
			LogUtils.i("queryCallBack finished:" + queryOrderResultBean.code);
		} else {
			LogUtils.w("queryCallBack is null");
		}
	}

	/**
	 * Setters do no null or duplicate check; the newest value wins.
	 */
	public static void setCheckOrderCallBack(TwOfflineCallback callback) {
		CallbackManager.checkOrderCallBack = callback;
	}

	public static void setExitCallBack(TwOfflineCallback callback) {
		CallbackManager.exitCallBack = callback;
	}

	public static void setInitCallBack(TwOfflineCallback callback) {
		CallbackManager.initCallBack = callback;
	}

	public static void setLoginCallBack(TwOfflineCallback callback) {
		CallbackManager.loginCallBack = callback;
	}

	public static void setPayCallBack(TwOfflineCallback callback) {
		CallbackManager.payCallBack = callback;
	}

	public static void setQueryCallBack(TwOfflineCallback callback) {
		CallbackManager.queryCallBack = callback;
	}
}
