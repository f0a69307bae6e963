/*
 * HttpAsyncTaskUtil also calls this with null when a request cannot start.
 */
package com.qualatec.twOfflineSdk.callback;

/**
 * 网络请求回调，失败时result为null
 */
public interface HttpTaskCallback {
	void responseData(String result);
}
