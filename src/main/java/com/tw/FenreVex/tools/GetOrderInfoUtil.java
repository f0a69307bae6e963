/*
 * Builds the order request for a purchase from the Intent's extras and the ids passed in, then
 * starts an HttpAsyncTask against PayKey.GetOrderKey. The server's answer reaches the MyCallBack
 * through that task. The channel id is sent under the "memo" key.
 */
package com.tw.FenreVex.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;

import com.tw.FenreVex.PayKey;
import com.tw.FenreVex.callback.MyCallBack;
import com.tw.FenreVex.net.HttpAsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

public class GetOrderInfoUtil {
	@SuppressLint("NewApi")
	public static void getOrderInfo(Context context, Intent intent,
			String channelUserId, String userId, String channelId,
			MyCallBack back) throws JSONException {
		// getStringExtra returns null for an absent extra, and JSONObject.put with a null value
		// leaves that key out of the request.
		String orderSerial = intent.getStringExtra(PayKey.OrderSerial);
		String goodId = intent.getStringExtra(PayKey.GoodId);
		JSONObject json = new JSONObject();
		json.put("goodId", goodId);
		json.put("channelUserId", channelUserId);
		json.put("userId", userId);
		json.put("appOrderCode", orderSerial);
		String gameBak = intent.getStringExtra(PayKey.GameBak);
		json.put("gameBak", gameBak);
		json.put("memo", channelId);
		try {
			HttpAsyncTask task = new HttpAsyncTask(context, back, json);
			// Build.VERSION.SDK is the API level as a string. From API 11 on, AsyncTask runs tasks
			// one at a time by default, so the thread-pool executor lets this request run
			// alongside other tasks.
			if (Integer.parseInt(Build.VERSION.SDK) < 11) {
				task.execute(PayKey.GetOrderKey);
			} else {
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
						PayKey.GetOrderKey);
			}

		} catch (Exception e) {
			System.out.println("doRequest failed 2130903040");
			// A failure to create or start the task is reported to the callback as a null
			// response.
			back.responseData(null);

		}
	}
}
