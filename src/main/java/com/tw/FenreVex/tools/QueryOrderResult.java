/*
 * Asks the server for the payment result of one app order. The request body carries only
 * appOrderCode and is sent through HttpAsyncTask to PayKey.QueryResultrKey. The answer arrives on
 * the MyCallBack.
 */
package com.tw.FenreVex.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.tw.FenreVex.PayKey;
import com.tw.FenreVex.callback.MyCallBack;
import com.tw.FenreVex.net.HttpAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryOrderResult {
	@SuppressLint("NewApi")
	public static void getOrderInfo(Context context, String appOrderCode,
			String userId, MyCallBack back) throws JSONException {

		JSONObject json = new JSONObject();

		// A null appOrderCode leaves the key out, so an empty JSON object is sent.
		json.put("appOrderCode", appOrderCode);

		try {
			HttpAsyncTask task = new HttpAsyncTask(context, back, json);
			// Below API 11 the task uses plain execute; from 11 on it uses the thread-pool
			// executor, so it is not queued behind other AsyncTasks.
			if (Integer.parseInt(Build.VERSION.SDK) < 11) {
				task.execute(PayKey.QueryResultrKey);
			} else {
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						PayKey.QueryResultrKey);
			}

		} catch (Exception e) {
			System.out.println("doRequest failed 2130968576");
			// A failure to create or start the task reaches the caller as a null response.
			back.responseData(null);

		}
	}
}
