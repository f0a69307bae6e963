package com.tw.FenreVex.net;

import android.content.Context;
import android.os.AsyncTask;

import com.tw.FenreVex.PayKey;
import com.tw.FenreVex.callback.MyCallBack;
import com.tw.FenreVex.server.QualatecServer;

import org.json.JSONObject;

/**
 *	network request asynchronous process;.<br>
 *  网络请求异步进程。
 */
public class HttpAsyncTask extends AsyncTask<Integer, Integer, Object>{

	private MyCallBack mCallBack;//callback <br>回调
	private JSONObject data;//parameter <br>参数
	private Context context;//context <br>上下文
	
	public HttpAsyncTask(Context context,MyCallBack callBack,JSONObject data) {
		this.mCallBack=callBack;
		this.data=data;
		this.context=context;
	}
	
	@Override
	protected Object doInBackground(Integer... params) {
		Object obj=null;
		QualatecServer server=new QualatecServer();
		// params[0] must be given, or this throws. Any code other than the PayKey request codes
		// leaves the result null.
		switch (params[0]) {
		case PayKey.QueryResultrKey://query pay result; 查询支付结果
			obj=server.queryResultPay(context, data);
			break;
		case PayKey.SendUserInfoKey://upload terminal information; 玩家终端信息上报
			obj=server.sendUserInfo(context, data);
			break;
		case PayKey.SendLoginKey://log on; 登录
			obj= server.loginQualatec(context, data);
			break;
		case PayKey.GetOrderKey://order paid; 订单支付
			obj=server.pay(context, data);
			break;
		default:
			break;
		}
		return obj;
	}
	
	//Service request response data callback
	//服务器请求返回数据回调
	@Override
	protected void onPostExecute(Object result) {
		// Runs on the main thread. result is null when the network is down, the request threw, or
		// the code was unknown.
		mCallBack.responseData(result);
	}

}
