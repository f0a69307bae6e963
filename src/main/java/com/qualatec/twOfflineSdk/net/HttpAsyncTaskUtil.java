/*
 * Starts an HttpAsyncTask for a request type, with either a text body or a map body. The two
 * overloads differ only in that body.
 */
package com.qualatec.twOfflineSdk.net;

import android.os.AsyncTask;

import com.qualatec.twOfflineSdk.callback.HttpTaskCallback;
import com.qualatec.twgame.tools.LogUtils;

import java.util.HashMap;

/**
 * 在线程池中发起请求(reqType见RequestConstant)，结果在UI线程回调；发起失败时回调null
 */
public class HttpAsyncTaskUtil {

	public static void doRequest(int reqType, String param, HttpTaskCallback callback) {
		try {
			// THREAD_POOL_EXECUTOR lets requests run in parallel. If starting the task throws, the
			// null reaches the callback at once, on the calling thread.
			new HttpAsyncTask(param, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, reqType);
		} catch (Exception e) {
			LogUtils.w("请求失败:" + e.getMessage());
			callback.responseData(null);
		}
	}

	public static void doRequest(int reqType, HashMap<String, String> param, HttpTaskCallback callback) {
		try {
			new HttpAsyncTask(param, callback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, reqType);
		} catch (Exception e) {
			LogUtils.w("请求失败:" + e.getMessage());
			callback.responseData(null);
		}
	}
}
