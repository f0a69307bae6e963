/*
 * Adapts the base payment proxy to a payment SDK reached through static OppoManager calls. launch
 * reads appKey, appSecret and screenOrientation from twOfflinePay.xml and initialises that SDK,
 * while init stores the activity and app id in static fields that payment and order checks read
 * later. channelPay converts the price to cents and starts a payment; it saves an order record
 * when order parameters arrive and calls cleanOrder when a callback is confirmed. checkOrder
 * queries each saved order and reports the paid ones through a single callback, and exit uses
 * either the SDK exit flow or the base one, depending on a config flag.
 */
package com.qualatec.twOfflineSdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.qualatec.twOfflineSdk.bean.CheckOrderResult;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.bean.PayWay;
import com.qualatec.twOfflineSdk.callback.CallbackManager;
import com.qualatec.twOfflineSdk.callback.CheckOrderCallback;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.DeviceUtil;
import com.qualatec.twOfflineSdk.tools.JsonStrTool;
import com.qualatec.twOfflineSdk.tools.LogUtils;
import com.qualatec.twOfflineSdk.tools.Resource;
import com.qualatec.twOfflineSdk.tools.Tools;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class QualatecProxy extends BaseProxy {

	/**
	 * Shared by all instances. Each channelPay or checkOrder call overwrites these, and the
	 * callbacks read whatever values are current when they fire.
	 */
	public static String orderNum;
	public static String price;
	public static String feeCode;
	public static String checkOrderNum;
	public static String saveOrderTime;

	public static String mAppId;
	/**
	 * Set by init. The channelPay callbacks and checkOrder use it instead of the activity they
	 * receive, so init must run first.
	 */
	private static Activity mActivity;
	/**
	 * Read from twOfflinePay.xml in init; stays empty if that lookup throws.
	 */
	private String callbackUrl = "";
	private CheckOrderResult checkOrderResult;
	private Map<String, CheckOrderResult> returnMap;
	/**
	 * Counts query replies in the current checkOrder run; the count is compared with the input map
	 * size to decide when to report.
	 */
	private int index = 0;

	@Override
	public void channelPay(PayWay payway, final String orderNumber,
			final Activity acitivity) {
		LogUtils.i("进行渠道支付");
		
		// The real price is parsed as a float and cast to cents, so "6.00" gives 600. The cast
		// truncates toward zero rather than rounding, and a non-numeric price throws here before
		// any payment starts.
		Float fprice = Float.parseFloat(payway.getRealPrice());
		price = payway.getRealPrice();
		int intPrice = (int) (fprice * 100);
		orderNum = orderNumber;

		feeCode = payway.getFeeCode();
		OppoManager.doPay(acitivity, orderNumber, intPrice, getCurPayGood()
				.getGoodsName(), callbackUrl,price, new OrderCallback() {

			@Override
			public void onOrderParam(String sn, String orderParam) {
				// Local time with second precision. It is passed to saveOrder and later handed to
				// cleanOrder, which in checkOrder receives the map keys instead.
				saveOrderTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
				.format(System.currentTimeMillis());
				
				LogUtils.i("saveOrderTime:" + saveOrderTime);
				saveOrder(feeCode, saveOrderTime, orderNum, sn, price, mActivity);
			}

			@Override
			public void isCallback(boolean isCallback) {
				// Only a true flag clears the saved record; on false the record stays saved.
				if (isCallback) {
					cleanOrder(saveOrderTime, mActivity);
				}
			}

		});
	}

	@Override
	public void exit(Activity acitivity) {

		// Any case of "true" for sdkExit selects the SDK exit flow; every other value falls back
		// to the base class exit.
		if (Tools.getValueFromAssetsByParamName(acitivity, "twOfflinePay.xml",
				"sdkExit").equalsIgnoreCase("true")) {
			final Activity activity = acitivity;
			OppoManager.onExitGame(acitivity,new TwOfflineCallback() {
					@Override
					public void onResponse(int flag, String msg) {
						// The message is parsed as JSON. Code "01" finishes the activity and
						// reports 5000, and any other code reports 5001 without finishing.
						Map<String, String> data = JsonStrTool.toMap(msg);
						String code = data.get("code");
						if (code.equals("01")) {
							activity.finish();
							ExitResultBean exitResultBean = new ExitResultBean();
							exitResultBean.code = 5000;
							CallbackManager.onExitCallBack(exitResultBean.code);
						} else {
							ExitResultBean exitResultBean = new ExitResultBean();
							exitResultBean.code = 5001;
							CallbackManager.onExitCallBack(exitResultBean.code);
						}
					};
				});
		} else {
			/** 使用基类的退出方式 */
			super.exit(acitivity);
		}
	}

	@Override
	public void checkOrder(final Map<String, CheckOrderResult> map,final com.qualatec.twOfflineSdk.callback.CheckOrderCallback callback) {
		LogUtils.i("调用checkOrder1");
		try {
			// Without network access, or if this check throws, the method returns without invoking
			// the callback.
			boolean isHaveInternet = DeviceUtil
					.haveInternet((Activity) mActivity);
			if (!isHaveInternet) {
				return;
			}
		} catch (Exception e) {
			return;
		}
		// Reset for each call, and returnMap is replaced here, so a second call started before the
		// first finishes takes over both.
		index = 0;
		LogUtils.i("开始查询订单有" + map.size() + "条订单需要查询!");
		Iterator iterator = map.entrySet().iterator();
		returnMap = new HashMap<String, CheckOrderResult>();
		while (iterator.hasNext()) {
			final Map.Entry entry = (Map.Entry) iterator.next();
			LogUtils.i("CheckOrderResult:" + entry.getValue() + ",entry.getKey():" +(String)entry.getKey());
			Gson gson = new Gson();
			// Each map value is turned into a string and parsed as JSON into a CheckOrderResult;
			// only its orderNumber is used for the query.
			checkOrderResult = gson.fromJson("" + entry.getValue(), CheckOrderResult.class);
			final CheckOrderResult orderResult = checkOrderResult;
			checkOrderNum = checkOrderResult.orderNumber;
			LogUtils.i("checkOrderNum:" + checkOrderNum);
			try {
				// Waits one second before each query, so n orders block the calling thread for
				// about n seconds.
				Thread.sleep(1000);
				OppoManager.queryOrderID(mAppId, checkOrderNum,
						new OrderCallback() {
							@Override
							public void payResult(String payResul) {
								LogUtils.i("payResul:" + payResul);
								index++;
								// A result of "0" keeps the order for the callback; any other
								// value calls cleanOrder with the entry key.
								if (payResul.equals("0")) {
									returnMap.put((String) entry.getKey(), orderResult);
									LogUtils.i("支付成功" + returnMap.size());
									checkOrderResult = null;
								} else {
									LogUtils.i("支付失败size:" + returnMap.size());
									cleanOrder((String) entry.getKey(), mActivity);
								}
								
								LogUtils.i("index:" + index);
								

								// The callback fires once the reply count reaches the input size,
								// so with 3 orders it fires on the third reply, whatever that
								// reply says. If a query never replies, or the map is empty, it
								// never fires.
								if (index >= map.size()) {
									LogUtils.i("returnMap.size():" + returnMap.size());
									callback.checkOrderBack(returnMap);
								}
							}
						});
			} catch (InterruptedException e) {
				
				e.printStackTrace();
			}
		}
	}

	@Override
	public int getPayIconByType(Context context, String payType) {
		// Returns the same drawable for every payType.
		int ret = Resource.getDrawable(context, "tw_oppozf");
		return ret;
	}

	@Override
	public void init(Activity activity, String appId) {
		// Base init runs first, then the statics used by channelPay and checkOrder are set.
		super.init(activity, appId);
		mActivity = activity;
		mAppId = appId;
		try {
			callbackUrl = Tools.getValueFromAssetsByParamName(activity,
					"twOfflinePay.xml", "callbackUrl");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * This hook and the lifecycle hooks below do nothing for this channel.
	 */
	@Override
	public void onNewIntent(Intent arg0) {

	}

	@Override
	public void onCreate(Activity arg0) {

	}

	@Override
	public void onDestroy(Activity activity) {

	}

	@Override
	public void launch(Application activity) {
		super.launch(activity);
		boolean isLand = false;
		
		String appKey = Tools.getValueFromAssetsByParamName(activity,
				"twOfflinePay.xml", "appKey");
		String appSercret = Tools.getValueFromAssetsByParamName(activity,
				"twOfflinePay.xml", "appSecret");
		String screenOrientation = Tools.getValueFromAssetsByParamName(activity,
				"twOfflinePay.xml", "screenOrientation");
		
		// Only "landscape", in any case, selects landscape; every other value, including an empty
		// one, means portrait.
		if (screenOrientation.equalsIgnoreCase("landscape")) {
			isLand = true;
		} else {
			isLand = false;
		}
		LogUtils.i("appKey：" + appKey);
		
		LogUtils.i("isLand：" + (isLand?"横屏":"竖屏"));
		//初始化Oppo支付模块
		OppoManager.onInit(activity.getPackageName(),activity, appKey, appSercret,isLand);
	}

	@Override
	public void onPause(Activity arg0) {

	}

	@Override
	public void onRestart(Activity arg0) {

	}

	@Override
	public void onResume(Activity arg0) {

	}

	@Override
	public void onStart(Activity arg0) {

	}

	@Override
	public void onStop(Activity arg0) {

	}

	@Override
	public void openCommunity(Activity activity) {
		// Ignores the activity argument and calls gameCenter with no arguments.
		OppoManager.gameCenter();

	}

	@Override
	public void onActivityResult(int arg0, int arg1, Intent arg2) {
	}


};
