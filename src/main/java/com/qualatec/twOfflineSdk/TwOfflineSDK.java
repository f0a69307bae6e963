/*
 * Static entry point for games: it holds one TwOfflineSDKImpl, fetched from SDKConfig in doInit
 * and again in onCreate, onStart and onResume, and forwards most requests to it. A request first
 * registers its callback with CallbackManager. It then runs the impl call, usually through the
 * activity's runOnUiThread, or, when no instance exists, reports a fixed failure code through that
 * same callback. The 4- and 5-argument pay overloads share the static showPay flag with wait() and
 * ShowPayDelayRunnable, so taps that come too close together are refused.
 */
package com.qualatec.twOfflineSdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.qualatec.twOfflineSdk.bean.Goods;
import com.qualatec.twOfflineSdk.bean.LoginTypeBean;
import com.qualatec.twOfflineSdk.bean.PayWay;
import com.qualatec.twOfflineSdk.callback.CallbackManager;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.callback.TwRedeemCallback;
import com.qualatec.twOfflineSdk.callback.TwStorageGetCallBack;
import com.qualatec.twOfflineSdk.callback.TwStorageSetCallBack;
import com.qualatec.twOfflineSdk.paycfg.QualatecPayConfig;
import com.qualatec.twOfflineSdk.sdk.TwOfflineSDKImpl;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twOfflineSdk.tools.SDKConfig;
import com.qualatec.twOfflineSdk.tools.Tools;
import com.qualatec.twOfflineSdk.ui.TwMultiPayDialog;

import java.util.List;

public class TwOfflineSDK {

	/**
	 * Null until a fetch succeeds; a fetch that throws leaves the previous value in place because
	 * the assignment never completes.
	 */
	static TwOfflineSDKImpl twOfflineSDK;

	/**
	 * Set in onCreate and cleared first thing in onDestroy.
	 */
	public static Activity mainActivity = null;

	// 防止支付接口被重复点击
	static boolean showPay = true;
	/**
	 * Delay in milliseconds before the reset scheduled by wait() reopens the pay gate.
	 */
	static long showPayTime = 2000;

	/*
	 * 初始化接口
	 */
	public static void doInit(final Activity context, final String channelid,
			TwOfflineCallback callBack) {

		// If fetching fails, 4001 is the only result.
		try {
			// A thrown exception fails init here; a null return is handled by the check below
			// instead.
			twOfflineSDK = SDKConfig.getTwOfflineSDKInstance(context);
		} catch (Exception e) {
			LogUtils.w("初始化失败：" + e.getMessage());
			CallbackManager.onInitCallBack(FwResultCode.INIT_FAILD, "");
			return;
		}

		if (twOfflineSDK != null) {
			// Only the scheduling happens on the caller's thread, so the game learns the outcome
			// solely from the init callback.
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						// The channel id goes into the device-id slot, with empty user and
						// character ids, before doInit runs.
						twOfflineSDK.uploadUserInfo(context,channelid,"","");
						// doInit reports the result itself, after the app id check, the splash and
						// the service note; an exception gets INIT_FAILD rather than nothing.
						twOfflineSDK.doInit(context, channelid, callBack);
					} catch (Exception e) {
						LogUtils.w("TwOfflineSDK", "do init catched exception "
								+ (e == null ? "" : e.getMessage()));
						CallbackManager.onInitCallBack(FwResultCode.INIT_FAILD,
								UserExtraData.PAY_MODE_UNICOM);
					}
				}
			});

		} else {
			// A fetch that returned null fails the same way as one that threw.
			CallbackManager.onInitCallBack(FwResultCode.INIT_FAILD, "");
		}
	}

	/**
	 * 注意：初始化接口一定要在activity的onCreate方法里面调用。
	 * 
	 * @param context
	 * @param channelId
	 * @param callBack
	 */
	public static void init(Activity context, String channelId,
			final TwOfflineCallback callBack) {
		// 回调绑定
		CallbackManager.setInitCallBack(callBack);
		// The game context is saved before doInit so later calls such as getDeclareMsg and
		// onDestroy can read it back through getGameContext.
		QualatecPayConfig.setGameContext(context);
		doInit(context, channelId, callBack);
	}

	/**
	 * 登录
	 */
	public static void login(Activity context, TwOfflineCallback callBack) {
		// Registered even when no instance exists, so the 3001 failure below reaches this
		// callback.
		CallbackManager.setLoginCallBack(callBack);
		if (twOfflineSDK != null) {
			// Called directly on the caller's thread, unlike most forwarding methods here.
			twOfflineSDK.loginQualatec(context);
		} else {
			CallbackManager.onLoginCallBack(3001, "", "", "");
		}
	}

	/**
	 * 上传USER信息
	 */
	public static void uploadUserInfo(Activity context, String twUserId,
			String channelUserId) {
		// Needs an instance from init or onCreate; with none, the call throws NullPointerException
		// to the caller.
		twOfflineSDK.setUserInfoP(context, twUserId, channelUserId);
	}

	/**
	 * 用户信息接口，保存到本地后上传
	 */
	public static void userInfo(Activity context, String deviceId,
			String userId, String characterId) {
		LogUtils.i("用户信息userInfo接口");
		// The three values are written under the keys deviceid, userid and characterid before the
		// upload is attempted.
		Tools.storeData("deviceid", deviceId, context);
		Tools.storeData("userid", userId, context);
		Tools.storeData("characterid", characterId, context);
		twOfflineSDK.uploadUserInfo(context, deviceId, userId, characterId);
	}


	/**
	 * 查询订单
	 * 
	 * @param payCode
	 * @param callBack
	 */
	public static void queryOrder(String payCode, String orderNumber,
			Activity context, TwOfflineCallback callBack) {
		// A null callback leaves any earlier query callback registered, and that one receives the
		// result or the 4 below.
		if (callBack != null) {
			CallbackManager.setQueryCallBack(callBack);
		} else {
			LogUtils.i("callback is null");
		}
		LogUtils.i("order查询开始 " + "payCode：" + payCode + " orderNumber:"
				+ orderNumber);
		if (twOfflineSDK != null) {
			// runOnUiThread runs the call at once when already on the UI thread, and posts it
			// otherwise.
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					twOfflineSDK.doQueryOrder(payCode, orderNumber,
							context);
				}
			});
		} else {
			CallbackManager.onQueryCallBack(4);
		}
	}

	/**
	 * 退出提示框
	 */
	public static void destory(Activity context, TwOfflineCallback callBack) {
		CallbackManager.setExitCallBack(callBack);
		if (twOfflineSDK != null) {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					twOfflineSDK.exit(context);
				}
			});
		} else {
			// With no instance the exit callback gets 5000 straight away and no dialog is shown.
			CallbackManager.onExitCallBack(5000);
		}
	}



	/**
	 * 生命周期方法
	 */
	public static void onCreate(Activity context) {

		try {
			// Refetched here so the lifecycle calls work even when doInit was never called; on
			// failure the old instance, possibly null, is kept.
			twOfflineSDK = SDKConfig.getTwOfflineSDKInstance(context);
		} catch (Exception e) {
			LogUtils.w("onCreate failed：" + e.getMessage());
		}

		try {
			mainActivity = context;
			LogUtils.i("TwOfflineSDK mainActivity onCreate");
			// mainActivity is set before this call, so it is recorded even if the call throws; a
			// null instance throws here and is only logged.
			twOfflineSDK.onCreate(context);
		} catch (Exception e) {
			LogUtils.w(e.getMessage());
		}
	}

	public static void onStart(Activity context) {
		LogUtils.i("TwOfflineSDK mainActivity onStart");

		try {
			// Same refetch as onCreate; a failure is only logged, and the call below then uses the
			// previous instance.
			twOfflineSDK = SDKConfig.getTwOfflineSDKInstance(context);
		} catch (Exception e) {
			LogUtils.w("onResume失败：" + e.getMessage());
		}

		try {
			twOfflineSDK.onStart(context);
		} catch (Exception e) {
			LogUtils.w(e.getMessage());
		}
	}

	public static void onResume(Activity context) {
		LogUtils.i("TwOfflineSDK mainActivity onResume");

		try {
			twOfflineSDK = SDKConfig.getTwOfflineSDKInstance(context);
		} catch (Exception e) {
			LogUtils.w("onResume失败：" + e.getMessage());
		}

		try {
			twOfflineSDK.onResume(context);
		} catch (Exception e) {
			LogUtils.w(e.getMessage());
		}
	}

	public static void onPause(Activity context) {
		LogUtils.i("TwOfflineSDK mainActivity onPause");
		try {
			// Pause, stop, restart, destroy and the intent and result hooks do no refetch; they
			// use whatever onCreate, onStart or onResume last stored.
			twOfflineSDK.onPause(context);
		} catch (Exception e) {
			LogUtils.w(e.getMessage());
		}
	}

	public static void onStop(Activity context) {
		LogUtils.i("TwOfflineSDK mainActivity onStop");
		try {
			twOfflineSDK.onStop(context);
		} catch (Exception e) {
			LogUtils.w(e.getMessage());
		}
	}

	public static void onDestroy(Activity context) {
		LogUtils.i("TwOfflineSDK mainActivity onDestroy");
		try {
			// Cleared before the impl call so it is null even if onDestroy throws; an exception
			// there skips the dialog dismissal below.
			TwOfflineSDK.mainActivity = null;
			twOfflineSDK.onDestroy(context);
			// Dismisses the multi-pay dialog tied to the context saved by init, not the activity
			// passed in.
			TwMultiPayDialog.getMultiPayDialog(
					(Activity) QualatecPayConfig.getGameContext())
					.dismissDialog();
		} catch (Exception e) {
			LogUtils.w(e.getMessage());
		}
	}

	public static void onRestart(Activity context) {
		LogUtils.i("TwOfflineSDK mainActivity onRestart");
		try {
			twOfflineSDK.onRestart(context);
		} catch (Exception e) {
			LogUtils.w(e.getMessage());
		}
	}

	public static void onNewIntent(Intent intent) {
		LogUtils.i("TwOfflineSDK mainActivity onNewIntent");
		try {
			// Exceptions are dropped without logging, unlike the other lifecycle hooks.
			twOfflineSDK.onNewIntent(intent);
		} catch (Exception e) {
		}
	}

	public static void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		LogUtils.i("TwOfflineSDK mainActivity onActivityResult");
		try {
			twOfflineSDK.onActivityResult(requestCode, resultCode, data);
		} catch (Exception e) {
			LogUtils.w(e.getMessage());
		}
	}

	/**
	 * 获取渠道id号
	 * 
	 * @return
	 */
	public static String getChannelId() {
		try {
			// An exception or a null id yields the literal "unknown".
			String channelsId = QualatecPayConfig.getPayConfig()
					.getChannelsId();
			if (channelsId != null) {
				LogUtils.i("getChannelId:" + channelsId);
				return channelsId;
			}
		} catch (Exception e) {
			LogUtils.e("do getChannelId catched exception "
					+ (e == null ? "" : e.getMessage()));
		}
		return "unknown";
	}

	/**
	 * 获取当前运营商支付方式
	 * 
	 * @return
	 */
	public static String getCarrierPayType() {
		try {
			PayWay curCarrierPayType = QualatecPayConfig.getPayConfig()
					.getCurCarrierPayWay();
			// A missing pay way and a pay way without an id both fall through to "unknown".
			if (curCarrierPayType != null && curCarrierPayType.getId() != null) {
				LogUtils.i("getCarrierPayType:" + curCarrierPayType.getId());
				return curCarrierPayType.getId();
			}
		} catch (Exception e) {
			LogUtils.e("do getCarrierPayType catched exception "
					+ (e == null ? "" : e.getMessage()));
		}
		return "unknown";
	}

	public static List<LoginTypeBean> getLoginTypeList() {
		// Returns null, not an empty list, when no instance exists.
		if (TwOfflineSDK.twOfflineSDK != null) {
			return TwOfflineSDK.twOfflineSDK.getLoginTypeList();
		}
		LogUtils.w("getLoginTypeList return null");
		return null;
	}

	/**
	 * 无界面登录
	 * 
	 * @param context
	 * @param callBack
	 */
	public static void loginWithoutUI(Activity context,
			TwOfflineCallback callBack, int type) {
		CallbackManager.setLoginCallBack(callBack);
		if (twOfflineSDK != null) {
			twOfflineSDK.doLoginWithoutUI(context, callBack, type);
		} else {
			// With no instance, the callback registered above is never called; only a warning is
			// logged.
			LogUtils.w("loginWithoutUI failed");
		}
	}

	/**
	 * 兑换码
	 * 
	 * @param code
	 * @param callback
	 */
	public static void redeemCode(String code, TwRedeemCallback callback) {
		try {
			// Static on the impl, so it runs without an instance from init; any exception becomes
			// error 10061 on the same callback.
			TwOfflineSDKImpl.redeemCode(code, callback);
		} catch (Exception e) {
			LogUtils.e("TwOfflineSDK", "do redeemCode catched exception "
					+ (e == null ? "" : e.getMessage()));
			callback.onError(10061, "Unknown");
		}
	}

	/**
	 * 
	 * @param key
	 * @param value
	 * @param callback
	 */
	public static void set(String key, String value, TwStorageSetCallBack callback) {
		try {
			// Also static; a failure reports the key back with code 1005, the same code get uses.
			TwOfflineSDKImpl.set(key, value, callback);
		} catch (Exception e) {
			LogUtils.e("TwOfflineSDK", "do set catched exception "
					+ (e == null ? "" : e.getMessage()));
			callback.onError(key, 1005);
		}
	}
	
	public static void get(String key, TwStorageGetCallBack callback) {
		try {
			TwOfflineSDKImpl.get(key, callback);
		} catch (Exception e) {
			LogUtils.e("TwOfflineSDK", "do get catched exception "
					+ (e == null ? "" : e.getMessage()));
			callback.onError(key, 1005);
		}
	}

	public static Goods getGoodsById(String goodId) {
		try {
			// An exception is logged and turns into a null result.
			return QualatecPayConfig.getPayGood(goodId);
		} catch (Exception e) {
			LogUtils.w("TwOfflineSDK", "do getGoodsById catched exception "
					+ (e == null ? "" : e.getMessage()));
		}
		return null;
	}

	public static String getDeclareMsg() {
		if (twOfflineSDK != null) {
			// Passes the context saved by init; with no instance the result is an empty string.
			return twOfflineSDK
					.getDeclareMsg(QualatecPayConfig.getGameContext());
		}
		return "";
	}

	public static void openCommunity(Activity context) {
		LogUtils.i("TwOfflineSDK openCommunity");
		// Requires an instance; with none, the call throws NullPointerException to the caller,
		// since nothing here catches it.
		twOfflineSDK.openCommunity(context);
	}

	/**
	 * 根据channelId和payWay判断该支付方式是否在服务器中打开
	 * 
	 * @param channelId
	 * @param payway
	 * @return
	 */
	public static boolean isPayWayOpened(String channelId, String payway) {
		if (twOfflineSDK != null) {
			// Without an instance the answer is false, which reads the same as a closed pay way.
			return twOfflineSDK.isPayWayOpened(channelId, payway);
		}
		return false;
	}

	/**
	 * 指定支付方式的支付接口
	 */
	public static void pay(String payCode, String orderNumber, Activity context,
			String payWayId, TwOfflineCallback callBack) {
		// This overload skips the showPay throttle, so repeated calls each reach doPay with the
		// chosen pay way.
		CallbackManager.setPayCallBack(callBack);
		LogUtils.i("支付开始 " + "payCode：" + payCode + " orderNumber:"
				+ orderNumber);

		if (twOfflineSDK != null) {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					twOfflineSDK.doPay(payCode, orderNumber, context,
							payWayId);
				}
			});
		} else {
			// Failure shape shared by all pay, order and cancel paths: code 1000, with the order
			// number in both id slots.
			CallbackManager.onPayCallBack(1000, "参数错误",
					orderNumber, orderNumber, "");
		}
	}
	
	public static void order(String payCode, String orderNumber,
			Activity context, TwOfflineCallback callback) {
		// Defaults gameBak to "qualatec".
		order(payCode, orderNumber, "qualatec", context, callback);
	}
	
	/**
	 * 下单
	 * 
	 * @param payCode
	 * @param callback
	 */
	public static void order(String payCode, String orderNumber,
			String gameBak, Activity context, TwOfflineCallback callback) {
		CallbackManager.setPayCallBack(callback);
		LogUtils.i("order支付开始 " + "payCode：" + payCode + " orderNumber:"
				+ orderNumber + " gameBak:" + gameBak);
		// gameBak is saved before the instance check, so it changes even when the order then fails
		// with 1000.
		QualatecPayConfig.setGameBak(gameBak);
		if (twOfflineSDK != null) {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Orders are not throttled by showPay, unlike the 4- and 5-argument pay
					// overloads.
					twOfflineSDK.doOrder(payCode, orderNumber, context);
				}
			});
		} else {
			CallbackManager.onPayCallBack(1000, "参数错误",
					orderNumber, orderNumber, "");
		}
	}

	/**
	 * 取消订单
	 * 
	 * @param payCode
	 * @param callback
	 */
	public static void cancelOrder(String payCode, String orderNumber,
			Activity context, TwOfflineCallback callback) {
		// Cancels also report through the pay callback, with gameBak defaulting to "qualatec".
		cancelOrder(payCode, orderNumber, "qualatec", context, callback);
	}

	/**
	 * 取消订单
	 * 
	 * @param payCode
	 * @param callback
	 */
	public static void cancelOrder(String payCode, String orderNumber,
			String gameBak, Activity context, TwOfflineCallback callback) {
		// Cancel shares the pay callback slot, so it replaces any callback that a pending pay or
		// order registered.
		CallbackManager.setPayCallBack(callback);
		LogUtils.i("order支付开始 " + "payCode：" + payCode + " orderNumber:"
				+ orderNumber + " gameBak:" + gameBak);
		QualatecPayConfig.setGameBak(gameBak);
		if (twOfflineSDK != null) {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					twOfflineSDK.doCancelOrder(payCode, orderNumber, context);
				}
			});
		} else {
			CallbackManager.onPayCallBack(1000, "参数错误",
					orderNumber, orderNumber, "");
		}
	}

	/**
	 * 计费
	 * 
	 * @param payCode
	 * @param callBack
	 */
	public static void pay(String payCode, String orderNumber,
			Activity context, TwOfflineCallback callBack) {
		// Registered before the throttle check so a refused call is reported to this caller's
		// callback.
		CallbackManager.setPayCallBack(callBack);
		LogUtils.i("pay 支付开始 " + "payCode：" + payCode + " orderNumber:"
				+ orderNumber);

		// The first call closes the gate and reaches doPay; later calls fail with 1000 and a toast
		// until showPay is true again, which in this class only the delayed reset from wait()
		// sets. Example: pay at 0 s, wait() at 0 s, pay at 1 s is refused, pay at 2.5 s passes.
		if (showPay) {
			if (twOfflineSDK != null) {
				// Closed only when the call will really reach the impl; with no instance the gate
				// stays open.
				showPay = false; // 防止重复调用
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						twOfflineSDK.doPay(payCode, orderNumber, context);
					}
				});
			} else {
				CallbackManager.onPayCallBack(1000, "参数错误",
						orderNumber, orderNumber, "");
			}
		} else {
			// showPayTime / 1000 is integer division: 2000 shows as 2 seconds, and 2500 would show
			// as 2 as well.
			LogUtils.i("调用时间少于" + showPayTime / 1000 + "秒");
			CallbackManager.onPayCallBack(1000, "调用间隔时间少于"
					+ showPayTime / 1000 + "秒", orderNumber, orderNumber, "");
			// A Toast needs a looper thread, so it goes through runOnUiThread; the failure
			// callback above has already fired on the caller's thread.
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, "请稍后再点击！", Toast.LENGTH_LONG).show();
				}
			});
		}
	}

	/**
	 * 计费
	 * 
	 * @param payCode
	 * @param callBack
	 */
	public static void pay(String payCode, String orderNumber,
			String gameBak, Activity context, TwOfflineCallback callBack) {
		CallbackManager.setPayCallBack(callBack);
		LogUtils.i("pay支付开始 " + "payCode：" + payCode + " orderNumber:"
				+ orderNumber + " gameBak:" + gameBak);
		QualatecPayConfig.setGameBak(gameBak);
		// Same throttle as the 4-argument pay; gameBak is saved above even when the call is then
		// refused here.
		if (showPay) {
			if (twOfflineSDK != null) {
				showPay = false; // 防止重复调用
				context.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						twOfflineSDK.doPay(payCode, orderNumber, context);
					}
				});
			} else {
				CallbackManager.onPayCallBack(1000, "参数错误",
						orderNumber, orderNumber, "");
			}
		} else {
			LogUtils.i("调用时间少于" + showPayTime / 1000 + "秒");
			CallbackManager.onPayCallBack(1000, "调用间隔时间少于"
					+ showPayTime / 1000 + "秒", orderNumber, orderNumber, "");
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, "请稍后再点击！", Toast.LENGTH_LONG).show();
				}
			});
		}
	}

	/**
	 * 暂停支付调用，showPayTime毫秒后恢复
	 * 
	 * @param context
	 */
	public static void wait(Activity context) {
		// Locks immediately. The reset is posted to the UI thread so its Handler gets the main
		// looper, and it fires showPayTime ms later; without an activity it goes to the main looper.
		showPay = false;
		if (context != null) {
			context.runOnUiThread(new ShowPayDelayRunnable());
		} else {
			// A null activity is accepted; posting through a main-looper Handler has the same
			// effect as runOnUiThread. Two calls schedule two resets and the first one reopens the
			// gate, so wait() at 0 ms and again at 1500 ms reopens it at about 2000 ms.
			new Handler(Looper.getMainLooper()).post(new ShowPayDelayRunnable());
		}

	}

	/**
	 * 订单检查
	 * 
	 * @param context
	 * @param callBack
	 */
	public static void checkOrder(final Activity context, TwOfflineCallback callBack) {
		LogUtils.i("订单检查开始 ");
		// Registered even without an instance, so it receives 6001 with a null second argument.
		CallbackManager.setCheckOrderCallBack(callBack);

		if (twOfflineSDK != null) {
			context.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The callback is also passed straight to doCheckOrder, in addition to being
					// registered in CallbackManager.
					twOfflineSDK.doCheckOrder(context, callBack);
				}
			});
		} else {
			CallbackManager.onCheckOrderCallBack(6001, null);
		}
	}

}
