package com.oppo.mobad.api;

import android.content.Context;

/**
 * Stand-in for the ad SDK's manager (the real SDK is not available): it only records the app id
 * it was initialised with. No network.
 */
public class MobAdManager {
	private static final MobAdManager INSTANCE = new MobAdManager();
	private String mAppId;

	public static MobAdManager getInstance() {
		return INSTANCE;
	}

	public void init(Context context, String appId) {
		mAppId = appId;
	}
}
