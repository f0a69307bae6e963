/*
 * Defines what a channel implementation must supply. That covers the activity lifecycle hooks the
 * game forwards, channel login with or without UI, exit, and paying, ordering and querying in
 * channel and carrier forms. It also covers local order bookkeeping. Each pay-related call takes a
 * PayWay and the order number.
 */
package com.qualatec.twOfflineSdk.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.qualatec.twOfflineSdk.bean.CheckOrderResult;
import com.qualatec.twOfflineSdk.bean.PayWay;
import com.qualatec.twOfflineSdk.bean.UserInfo;
import com.qualatec.twOfflineSdk.callback.CheckOrderCallback;

import java.util.Map;

/**
 * 渠道实现要提供的接口
 */
public interface ITwOfflineSDK {
	void init(Activity activity, String appId);

	void launch(Application application);

	void onCreate(Activity activity);

	void onStart(Activity activity);

	void onResume(Activity activity);

	void onPause(Activity activity);

	void onStop(Activity activity);

	void onDestroy(Activity activity);

	/**
	 * These default bodies do nothing, so implementations may leave out onRestart and
	 * openCommunity.
	 */
	default void onRestart(Activity activity) {
	}

	void onNewIntent(Intent intent);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	default void openCommunity(Activity activity) {
	}

	/**
	 * Both login forms return the UserInfo directly instead of reporting it through a callback.
	 */
	UserInfo loginChannel(Activity context);

	UserInfo loginChannelWithoutUi(Activity context);

	void exit(Activity activity);

	void channelPay(PayWay payWay, String orderNumber, Activity activity);

	void carrierPay(PayWay payWay, String orderNumber, Activity activity);

	void channelOrder(PayWay payWay, String orderNumber, Activity activity);

	void carrierOrder(PayWay payWay, String orderNumber, Activity activity);

	void channelQueryOrder(PayWay payWay, String orderNumber, Activity activity);

	void carrierQueryOrder(PayWay payWay, String orderNumber, Activity activity);

	void carrierCancelOrder(PayWay payWay, String orderNumber, Activity activity);

	/**
	 * The map holds the orders to check; the answer comes back later through the callback, not as
	 * a return value.
	 */
	void checkOrder(Map<String, CheckOrderResult> orderMap, CheckOrderCallback callback);

	void saveOrder(String channelCode, String childChannelCode, String orderNumber, Context context);

	void cleanOrder(String orderNumber, Context context);

	int getPayIconByType(Context context, String type);
}
