/*
 * Takes no arguments, so the callback cannot tell success from failure.
 */
package com.qualatec.twOfflineSdk.callback;

/**
 * 支付开关同步结束回调(成功失败都回调一次)
 */
public interface SyncTwpayCallback {
	void syncFinished();
}
