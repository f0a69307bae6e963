package com.tw.FenreVex.net;

import android.content.Context;
import android.os.AsyncTask;

import com.cydevan.angrybirds.tw.R;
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
		// params[0] must be given, or this throws. The case labels are resource-id constants used
		// as request codes, and any other code leaves the result null.
		switch (params[0]) {
		case com.qualatec.game.ad.R.anim.progress_round://query pay result; 查询支付结果
			obj=server.queryResultPay(context, data);
			break;
		case com.qualatec.game.ad.R.drawable.appwall_ratingbar_star://upload terminal information; 玩家终端信息上报
			obj=server.sendUserInfo(context, data);
			break;
		case R.attr.title://log on; 登录
			obj= server.loginQualatec(context, data);
			break;
		case com.qualatec.game.ad.R.layout.activity_main://order paid; 订单支付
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
