/*
 * Creates the channel SDK implementation by reflection from the className in the assets file
 * twOfflinePay.xml, and caches it per application context under a class-wide lock.
 */
package com.qualatec.twOfflineSdk.tools;

import android.content.Context;

import com.qualatec.twOfflineSdk.sdk.TwOfflineSDKImpl;
import com.qualatec.twgame.tools.LogUtils;

/**
 * 按twOfflinePay.xml中className创建渠道实现；每个应用只创建一次，之后返回同一实例
 */
public class SDKConfig {

	private static Context appContext;
	private static TwOfflineSDKImpl sdkInstance;

	public static synchronized TwOfflineSDKImpl getTwOfflineSDKInstance(Context context) throws Exception {
		Context application = context.getApplicationContext();
		// Rebuilt when none exists or when the application context differs from the one it was
		// built for.
		if (sdkInstance == null || appContext != application) {
			String className = Tools.getValueFromAssetsByParamName(context, "twOfflinePay.xml", "className");
			LogUtils.i("className:" + className);
			// The class needs a public no-argument constructor and must be a TwOfflineSDKImpl; a
			// blank or unknown name throws out of this method and nothing is cached.
			sdkInstance = (TwOfflineSDKImpl) Class.forName(className).newInstance();
			appContext = application;
		}
		return sdkInstance;
	}
}
