/*
 * Besides success and error, a conflict reports both the local value and the remote value.
 */
package com.qualatec.twOfflineSdk.callback;

/**
 * 云存储写入回调
 */
public interface TwStorageSetCallBack {
	void onSuccess(String key);

	void onConflict(String key, String value, String remoteValue);

	void onError(String msg, int errorCode);
}
