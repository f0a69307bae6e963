/*
 * Runs a test screen that drives the offline SDK by hand through five buttons: init, login, pay,
 * declaration message and exit. The SDK's onCreate is forwarded as soon as the layout is set,
 * before any listener is attached. Each SDK callback hands back a JSON string, which
 * Tools.ToObject turns into a result bean. The code on that bean then picks the Toast to show. Per
 * the init comment, init with the game ID has to run before a purchase.
 */
package com.qualatec.unicom.test;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.valvizo.pvz2cthdop.R;
import com.qualatec.twOfflineSdk.TwOfflineSDK;
import com.qualatec.twOfflineSdk.bean.ExitResultBean;
import com.qualatec.twOfflineSdk.bean.InitResultBean;
import com.qualatec.twOfflineSdk.bean.LoginResultBean;
import com.qualatec.twOfflineSdk.bean.PayResultBean;
import com.qualatec.twOfflineSdk.callback.TwOfflineCallback;
import com.qualatec.twOfflineSdk.tools.Tools;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
	private Button initBtn;
	private Button btnPay;
	private Button login;
	private Button declareBtn;
	private Button exitBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.xml.tw_filepaths);
		TwOfflineSDK.onCreate(this);
		
		initBtn = (Button)findViewById(com.cydevan.angrybirds.tw.R.integer.abc_config_activityDefaultDur);
		btnPay = (Button) findViewById(com.cydevan.angrybirds.tw.R.integer.cancel_button_image_alpha);
		login = (Button) findViewById(com.cydevan.angrybirds.tw.R.integer.status_bar_notification_info_maxnum);
		declareBtn = (Button) findViewById(com.cydevan.angrybirds.tw.R.integer.abc_max_action_buttons);
		exitBtn = (Button) findViewById(com.example.talkwebofflinesdk_tw.R.id.payView);
		initBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
					//购买之前进行初始化,参数为游戏ID
					TwOfflineSDK.init(MainActivity.this,"109", new TwOfflineCallback() {
						
						public void onResponse(int type, String result) {
							System.out.println("onResponse result is "+result);
							InitResultBean initResultBean = (InitResultBean) Tools.ToObject(result, InitResultBean.class);
							// 4000 means init succeeded and 4001 means it failed; any other code
							// shows nothing.
							switch(initResultBean.code){
							case 4000:
								//初始化成功了
								Toast.makeText(MainActivity.this,"Init game successful", Toast.LENGTH_LONG).show();
							
								break;
							case 4001:
								Toast.makeText(MainActivity.this,"Init game failed ", Toast.LENGTH_LONG).show();
								break;
							}
						}

						
					});

			}
		});
		login.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TwOfflineSDK.login(MainActivity.this, new TwOfflineCallback() {
					public void onResponse(int type, String result) {
						System.out.println("onResponse result is "+result);
						LoginResultBean bean = (LoginResultBean) Tools.ToObject(result, LoginResultBean.class);
						// Both 3000 and 3006 count as success, but only 3000 shows the user ID
						// from the bean; 3001 is failure, 3002 is cancel, and other codes are
						// ignored.
						switch(bean.code){
						case 3000:
							//登录成功了
							Toast.makeText(MainActivity.this,"login success--uid===" + bean.userId, Toast.LENGTH_SHORT).show();
							break;
						case 3001:
							Toast.makeText(MainActivity.this,"login failed", Toast.LENGTH_SHORT).show();
							break;
						case 3002:
							Toast.makeText(MainActivity.this,"login cancer", Toast.LENGTH_SHORT).show();
							break;
						case 3006:
							Toast.makeText(MainActivity.this,"login success", Toast.LENGTH_SHORT).show();
							break;
						}
						
						
					}
					
				});
			}
		});
		btnPay.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				//随机字符串生成订单号
				String orderNumber = UUID.randomUUID().toString().substring(0, 17);
				System.out.println("orderNumber is "+orderNumber);
				/**
				 * 平台code
				 * 订单号
				 * 上下文
				 * 回调函数
				 * 
				 */
				TwOfflineSDK.pay("40010901",orderNumber, MainActivity.this,new TwOfflineCallback() {
					
					public void onResponse(int type, String result) {
						//1000 支付失败
						//2000 支付取消
						//9999 支付成功
						System.out.println("onResponse result is "+result);
						PayResultBean payResultBean = (PayResultBean) Tools.ToObject(result, PayResultBean.class);
						// The codes match what the carrier bridge sends: 9999, 1000 and 2000. The
						// default branch treats any other code as a failure and shows the bean's
						// message.
						switch(payResultBean.code){
						case 9999:
							System.err.println("支付成功了----------------");
							Toast.makeText(MainActivity.this, "successful orderNumber is "+payResultBean.orderId, Toast.LENGTH_LONG).show();
							break;
						case 1000:
							Toast.makeText(MainActivity.this, "failed error msg is "+payResultBean.msg, Toast.LENGTH_LONG).show();
							break;
						case 2000:
							Toast.makeText(MainActivity.this, "cancer orderNumber is "+payResultBean.orderId, Toast.LENGTH_LONG).show();
							break;
						default:
							Toast.makeText(MainActivity.this, "failed error msg is "+payResultBean.msg, Toast.LENGTH_LONG).show();
							break;
						}
					}
					
				});
			}
		});
		declareBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				/**
				 * type =1  表示弹框提示一下
				 */
				String declareMsg = TwOfflineSDK.getDeclareMsg();
				System.out.println(declareMsg);
				try {
					// The declaration string is parsed as a JSON array of objects with "type" and
					// "msg"; only entries with type 1 get a Toast. A parse error is printed and
					// nothing is shown.
					JSONArray jsonArray = new JSONArray(declareMsg);
					for(int i = 0;i<jsonArray.length();i++){
						JSONObject jsonObject = (JSONObject) jsonArray.get(i);
						System.out.println(jsonObject.toString());
						if(jsonObject.getInt("type")==1){
							Toast.makeText(MainActivity.this, "declareMsg is "+jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		
		exitBtn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				
				TwOfflineSDK.destory(MainActivity.this, new TwOfflineCallback() {
					
					public void onResponse(int type, String result) {
						System.out.println("onResponse result is "+result);
						ExitResultBean exitResultBean = (ExitResultBean) Tools.ToObject(result,ExitResultBean.class);
						// Code 5000 ends the process through System.exit(0), 5001 only shows a
						// Toast, and any other code is ignored.
						switch(exitResultBean.code){
						//5000 是指用户确定了退出游戏
						case 5000:
							Toast.makeText(MainActivity.this, "User exited games", Toast.LENGTH_LONG).show();
							System.exit(0);
							finish();
							break;
						//5001 是指用户取消了退出游戏
						case 5001:
							Toast.makeText(MainActivity.this, "User canceled exit ", Toast.LENGTH_LONG).show();
							break;
						}
					}
				});
			}
		});
	}
}
