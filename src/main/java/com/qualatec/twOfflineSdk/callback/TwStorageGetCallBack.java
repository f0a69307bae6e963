/*
 * Success returns the key with its stored value; an error gives the message before the code.
 */
package com.qualatec.twOfflineSdk.callback;

/**
 * 云存储读取回调
 */
public interface TwStorageGetCallBack {
	void onSuccess(String key, String value);

	void onError(String msg, int errorCode);
}
