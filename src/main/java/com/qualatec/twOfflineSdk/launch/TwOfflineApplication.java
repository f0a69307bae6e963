/*
 * Starts the SDK launch once per process, before any activity is created.
 */
package com.qualatec.twOfflineSdk.launch;

import android.app.Application;

/**
 * 应用启动时执行离线支付SDK的launch(解析SIM卡和支付配置)
 */
public class TwOfflineApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		LaunchManager.beginLaunch(this);
	}
}
