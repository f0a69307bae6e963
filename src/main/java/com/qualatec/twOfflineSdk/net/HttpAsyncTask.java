/*
 * Runs one RequestHelper call on the AsyncTask background thread and passes the response string to
 * a callback on the main thread. The integer given to execute chooses the call. Each constructor
 * fills only one of the two parameter fields, so the flag must match it. Record upload, pay file,
 * verify and user-info requests need the string constructor. Cache set/get, redeem and mccc
 * requests need the map constructor.
 */
package com.qualatec.twOfflineSdk.net;

import android.annotation.SuppressLint;
import android.os.AsyncTask;

import com.qualatec.twOfflineSdk.callback.HttpTaskCallback;
import com.qualatec.twgame.tools.LogUtils;

import java.util.HashMap;

@SuppressLint("NewApi")
public class HttpAsyncTask extends AsyncTask<Integer, Integer, String>{

	private HttpTaskCallback callback;
	private String stringParam;
	private HashMap<String,String> mapParam;
	public HttpAsyncTask(String params,HttpTaskCallback callback){
		this.stringParam=params;
		this.callback=callback;
	}
	public HttpAsyncTask(HashMap<String,String> params,HttpTaskCallback callback){
		this.mapParam=params;
		this.callback=callback;
	}
	@Override
	protected String doInBackground(Integer... params) {
		String response=null;
		LogUtils.i("HttpAsyncTask is doInBackground:"+params[0]);
		// Only the first argument is read; calling execute with no arguments throws
		// ArrayIndexOutOfBoundsException.
		int requestFlag = params[0];
		switch(requestFlag){
		case RequestConstant.UPLOAD_RECORD:
			response=RequestHelper.uploadRecord(stringParam, RequestUrl.UPLOAD_RECORD_URL);
			break;
		case RequestConstant.GET_TWPAY_VERSION:
			response=RequestHelper.getTwpayVersion();
			break;
		case RequestConstant.GET_TWPAY_FILE:
			response=RequestHelper.getTwpayFile(stringParam);
			break;
		case RequestConstant.TwCache_Set_flag:
			response=RequestHelper.twCacheSet(mapParam);
			break;
		case RequestConstant.TwCache_Get_flag:
			response=RequestHelper.twCacheGet(mapParam);
			break;
		case RequestConstant.REDEEM_FLAG:
			response=RequestHelper.redeem(mapParam);
			break;
		case RequestConstant.MCCC_FLAG:
			response=RequestHelper.mccc(mapParam);
			break;
		case RequestConstant.VERIFY_FLAG:
			response=RequestHelper.getVerify(stringParam);
			break;
		case RequestConstant.UPLOAD_USERINFO:
			response=RequestHelper.getUploadUInfo(stringParam);
			break;
		// An unknown flag leaves response null and sends no request.
		default:
			LogUtils.w("没有此请求！");
		}
		return response;
	}
	
	@Override
	protected void onPostExecute(String result) {
		LogUtils.i("onPostExecute");
		// The callback gets null whenever the request failed or the flag was unknown, so it must
		// accept null.
		callback.responseData(result);
	}

}
