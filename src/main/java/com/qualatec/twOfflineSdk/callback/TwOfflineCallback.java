/*
 * Single entry point for every SDK event; callers switch on type before reading result.
 */
package com.qualatec.twOfflineSdk.callback;

/**
 * SDK结果回调：type为事件类型(1初始化、2登录、3支付、4退出、6订单)，result为结果JSON
 */
public interface TwOfflineCallback {
	void onResponse(int type, String result);
}
