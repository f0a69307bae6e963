/*
 * Base class that each payment channel extends. TwOnlineSDK creates one subclass by reflection and
 * routes its static calls here. Subclasses must supply init, login, pay, order query, the optional
 * panels, destroy, logout and the lifecycle hooks, and they report through the exist methods which
 * optional features they have. The remaining methods have defaults. The five-argument initSDK
 * drops the channel callback and delegates to the four-argument one. sendUserInfo and the intent
 * and result hooks do nothing. The version check, update and gift-pack calls answer at once with
 * fixed codes through CallBackUtil.
 */
package com.tw.FenreVex;

import android.content.Context;
import android.content.Intent;

import com.tw.FenreVex.callback.ChannelSpecialCallback;
import com.tw.FenreVex.callback.TWCallback;
import com.tw.FenreVex.tools.CallBackUtil;

/**
 * 支付sdk的接口类，供各个渠道实现
 * 
 * 
 */
public abstract class PayInterFace {

	private String appId;
	/**
	 * Public and static so that TwOnlineSDK.sendUserInfo can pass it along when uploading role
	 * info. Nothing in this class assigns it.
	 */
	public static String userId;

	public abstract void initSDK(Context context, String appId, boolean isDebug, TWCallback initUserInterface);

	public void initSDK(Context context, String appId, boolean isDebug,
			TWCallback initUserInterface,
			ChannelSpecialCallback channelSpecialCallback) {
		initSDK(context, appId, isDebug, initUserInterface);
	}
	
	/**
	 * TwOnlineSDK.sendUserInfo calls this before each upload. The field is private, so only code
	 * in this class can read the stored value.
	 */
	public void setAppId(String appId) {
		this.appId = appId;

	}
	
	public abstract boolean existUserCenter();
	public abstract boolean existBbs();
	public abstract boolean existFloatingWindow();
	public abstract boolean existDestroySDKWindow();
	public abstract boolean existLogoutAccount();
	/**
	 * The only feature query with a default; channels that lack the feature must override it.
	 */
	public boolean existSendUserInfo() {
		return true;
	}

	public abstract void loginSDK(Context context, TWCallback loginUserInterface);

	public abstract void pay(Context context, Intent data,
			TWCallback payUserInterface);

	public abstract void queryOrderResult(Context context, String orderKey,
			String orderSerial, TWCallback payResultInterface);

	public abstract void openFloatingWindow(Context context,
			TWCallback fuserInterface);

	public abstract void openUserCenter(Context context,
			TWCallback usercenterInterface);

	public abstract void openBbs(Context context, TWCallback usercenterInterface);

	public abstract void destroySDK(Context context,
			TWCallback destroyUserInterface);

	public abstract void logoutAccount(Context context,
			TWCallback logoutSDKlListener);

	public void sendUserInfo(Context context, Intent data,
			TWCallback sendUserInfoInterface) {

	}

	public void checkAppVersionByChannel(Context context,
			TWCallback mCheckAppVersionInterface) {
		CallBackUtil.checkAppVersionCallBack(
				"02",
				mCheckAppVersionInterface);
	}

	public void updateApp(Context context, TWCallback mUpdateAppInterface) {
		CallBackUtil.updateAppCallBack("01", mUpdateAppInterface);
	}
	
	public void channelSpecialCallback(Context context,ChannelSpecialCallback channelSpecialCallback) {
	}

	public abstract void onCreate(Context context);

	public void onNewIntent(Context context, Intent intent) {

	}

	public void onActivityResult(Context context, int requestCode,
			int resultCode, Intent data) {

	}

	public abstract void onStop(Context context);

	public abstract void onRestart(Context context);

	public abstract void onPause(Context context);

	public abstract void onResume(Context context);

	public abstract void onDestroy(Context context);

	public abstract void onStart(Context context);

	public void redeemGiftPack(Context context, Intent data,
			TWCallback redeemGiftPackInterface) {
		CallBackUtil.redeemGiftPackCallBack(
				"01",
				redeemGiftPackInterface);
	}
}
