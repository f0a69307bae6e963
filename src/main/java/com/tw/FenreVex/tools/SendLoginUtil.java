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

public class SendLoginUtil {
	@SuppressLint("NewApi")
	public static void sendLoginInfo(Context context,String userId,String oauthKey,String channelParam,final MyCallBack callBack) throws JSONException{
	    JSONObject json = new JSONObject();
		json.put("channelParam", channelParam);
		json.put("idfa", Tools.genarateUUID());
		json.put("imei", MoblieSignTools.getMoblieImei(context));
		json.put("userId", userId);
		json.put("requestIp", MoblieSignTools.getLocalIpAddress());
		json.put("oauthKey", oauthKey);
		try {
			
			HttpAsyncTask myAsyncTask = new HttpAsyncTask(context,callBack, json);
			// From API 11 the task goes to the thread pool so it can run alongside other
			// AsyncTasks.
			if (Integer.parseInt(Build.VERSION.SDK) < 11) {
				myAsyncTask.execute(PayKey.SendLoginKey);
			} else {
				myAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,PayKey.SendLoginKey);
			}
		} catch (Exception e) {
			System.out.println("doRequest failed 2130771968");
			callBack.responseData(null);
		}
	}
}
