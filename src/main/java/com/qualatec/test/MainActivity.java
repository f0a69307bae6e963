/*
 * Demo screen that wires five buttons to the offline SDK: initialise, log in, pay, show
 * declaration messages and exit. Each SDK call answers with a JSON message through a
 * TwOfflineCallback. Tools.ToObject turns that message into a result bean whose code picks the
 * Toast shown. A successful init leads on to queryOrder, which checks orders through the same
 * callback style. The ad position field is read by the package's ad listeners through
 * getAdPositionId.
 */
package com.qualatec.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.gson.Gson;
import com.qualatec.game.ad.R;
import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twgame.Param.GameConstant;
import com.qualatec.twOfflineSdk.bean.CheckOrderResultBean;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.bean.InitResultBean;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.bean.PayResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twgame.tools.LogUtils;
import com.qualatec.twOfflineSdk.tools.Tools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class MainActivity extends Activity {

	private Button initBtn;
	private Button login;
	private Button exitBtn;
	private Button declareBtn;

	private Button btnPay;

	/**
	 * Ad position shared with the banner and native-ad handlers. It starts at the GameConstant
	 * random-props video position and is not reassigned in this class.
	 */
	private int adPositionId = GameConstant.VIDOEPOSITION_RANDOM_PROPS_6B;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Registers the activity with the offline SDK before any button handler can call into it.
		TwOfflineSDK.onCreate(this);

		// Lookups must follow setContentView; before it, findViewById returns null.
		initBtn = (Button) this.findViewById(R.menu.main);
		btnPay = (Button) this.findViewById(com.valvizo.pvz2cthdt.R.id.pay);
		login = (Button) this.findViewById(com.valvizo.pvz2cthdt.R.id.login);
		declareBtn = (Button) this.findViewById(com.valvizo.pvz2cthdt.R.id.getDeclareMsg);
		exitBtn = (Button) this.findViewById(com.valvizo.pvz2cthdt.R.id.exit);
		initBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only response code 4000 leads on to queryOrder, so order checks run only after a
				// successful init.
				TwOfflineSDK.init(MainActivity.this, "109", new
				TwOfflineCallback(){
					@Override
					public void onResponse(int eventCode, String message) {
						LogUtils.i("onResponse result is " + message);
						InitResultBean initResultBean;
						// Codes other than 4000 and 4001 fall to default and show nothing.
						initResultBean = (InitResultBean) Tools.ToObject(message, InitResultBean.class);
						switch (initResultBean.code) {
							case 4000:
								Toast.makeText(MainActivity.this, "Init game successful", Toast.LENGTH_LONG).show();
								queryOrder();
								break;
							case 4001:
								Toast.makeText(MainActivity.this, "Init game failed ", Toast.LENGTH_LONG).show();
								break;
							default:
								break;
						}
					} }); } }); login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { TwOfflineSDK.login(MainActivity.this, new TwOfflineCallback() {
				@Override
				public void onResponse(int eventCode, String message) {
					LogUtils.i("onResponse result is " + message);
					LoginResultBean loginResultBean;
					loginResultBean = (LoginResultBean) Tools.ToObject(message, LoginResultBean.class);

					// Codes 3000 and 3006 both show a success Toast, but only 3000 includes the
					// userId from the bean. Unlisted codes are ignored.
					switch (loginResultBean.code) {
					case 3000:// 登录成功
						Toast.makeText(MainActivity.this, "login success--uid===" + loginResultBean.userId, Toast.LENGTH_SHORT).show();
						break;
					case 3001:// 登录失败
						Toast.makeText(MainActivity.this, "login failed", Toast.LENGTH_SHORT).show();
						break;
					case 3002:// 登录取消
						Toast.makeText(MainActivity.this, "login cancer", Toast.LENGTH_SHORT).show();
						break;
					case 3006:
						Toast.makeText(MainActivity.this, "login success", Toast.LENGTH_SHORT).show();
						break;
					default:
						break;
					}
				}
			}); }
		}); btnPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {String orderNumber = UUID.randomUUID().toString().substring(0, 17);
				LogUtils.i("orderNumber is " + orderNumber);
				TwOfflineSDK.pay("40010906", orderNumber, MainActivity.this, new
				TwOfflineCallback() {
					@Override
					public void onResponse(int eventCode, String message) {
						LogUtils.i("onResponse result is " + message);
						PayResultBean result;
						result = (PayResultBean) Tools.ToObject(message, PayResultBean.class);
						// 9999 is the success branch and also prints to stderr. 2000 shows the
						// order id. 1000 and any unlisted code both show result.msg as a failure.
						switch (result.code) {
							case 1000:
								Toast.makeText(MainActivity.this, "failed error msg is "+result.msg, Toast.LENGTH_LONG).show();
								break;
							case 2000:
								Toast.makeText(MainActivity.this, "cancer orderNumber is "+result.orderId, Toast.LENGTH_LONG).show();
								break;
							case 9999:
								System.err.println("支付成功了----------------");
								Toast.makeText(MainActivity.this, "successful orderNumber is "
										+result.orderId,Toast.LENGTH_LONG).show();
								break;
							default:
								Toast.makeText(MainActivity.this, "failed error msg is "+result.msg, Toast.LENGTH_LONG).show();
								break;}
					} } );
			} }); declareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) { String declareMsg = TwOfflineSDK.getDeclareMsg();
				LogUtils.i(declareMsg);
				try { JSONArray jsonArray = new JSONArray(declareMsg);
				for (int i=0; i< jsonArray.length(); i++){
					JSONObject json = (JSONObject) jsonArray.get(i);
					LogUtils.i( json.toString());
					int type = json.getInt("type");
					if(type==1){
						Toast.makeText(MainActivity.this, "declareMsg is "+json.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				}
				} catch (JSONException e) {
					e.printStackTrace(); } }
		});

		// 用户退出游戏
		exitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Code 5000 ends the process, 5001 keeps the game running, and other codes do
				// nothing.
				TwOfflineSDK.destory(MainActivity.this, new TwOfflineCallback() {
					@Override
					public void onResponse(int eventCode, String message) {
						LogUtils.i("onResponse result is " + message);
						ExitResultBean exitResultBean;
						exitResultBean = (ExitResultBean) Tools.ToObject(message, ExitResultBean.class);
						switch (exitResultBean.code) {
							case 5000:
								Toast.makeText(MainActivity.this, "User exited games", Toast.LENGTH_LONG).show();
								System.exit(0);
								finish();
								break;
							case 5001:
								Toast.makeText(MainActivity.this, "User canceled exit ", Toast.LENGTH_LONG).show();
								break;
							default:
								break;
					} }
				});
			}
		});
	}
	public void queryOrder(){
		// Only responses with eventCode 6 are parsed, with Gson directly rather than
		// Tools.ToObject. Code 6000 is logged as a paid order and any other code as unpaid. Other
		// event codes are only logged.
		TwOfflineSDK.checkOrder(this, new TwOfflineCallback() {
			@Override
			public void onResponse(int eventCode, String message) {
				LogUtils.i("查询订单结果：eventCode:"+eventCode+",message:"+message);
				if(eventCode==6){
					CheckOrderResultBean result;
					result = new Gson().fromJson(message, CheckOrderResultBean.class);
					if(result.code==6000){
						LogUtils.i("查询订单支付成功!");
					}else{
						LogUtils.i("查询订单支付失败!");
					}
				}
			} } );
	}

	/** The ad position that the ad handlers of this package show and hide. */
	int getAdPositionId() {
		return adPositionId;
	}
}
