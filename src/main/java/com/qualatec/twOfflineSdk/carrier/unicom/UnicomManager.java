/*
 * Bridges the offline payment SDK to the carrier library in com.unicom.dcLoader, so purchases and
 * the pause/resume lifecycle go through its Utils singleton. A purchase enters through carrierPay,
 * which picks a path by the PayWay fee code. The subscription code goes to carrierOrder, which
 * sends a JSON command. Any other code runs a fee-point payment on the UI thread. Both paths turn
 * the library's result into CallbackManager.onPayCallBack, with 9999 for success, 1000 for failure
 * and 2000 for cancel, passing the order number twice and the PayWay real price.
 */
package com.qualatec.twOfflineSdk.carrier.unicom;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.qualatec.twOfflineSdk.bean.PayWay;
import com.qualatec.twOfflineSdk.callback.CallbackManager;
import com.qualatec.twOfflineSdk.sdk.TwOfflineSDKImpl;
import com.qualatec.twgame.tools.LogUtils;
import com.unicom.dcLoader.Utils;

import java.lang.reflect.Method;

import org.json.JSONException;
import org.json.JSONObject;

public class UnicomManager extends TwOfflineSDKImpl{
	
	/**
	 * Fee code that carrierPay compares against (String.equals on this Object still matches "888")
	 * to choose the subscription path instead of a fee-point payment.
	 */
	private static final Object ORDER_PAYCODE = "888";
	//支付回调参数
	private static int SUCCESS_SMS = 1;
	/**
	 * Flag values from the fee-point payment listener, read by payResult alongside SUCCESS_SMS
	 * (1).
	 */
	private static int FAILED = 2;
	private static int CANCEL = 3;
	 //接入Application的名称
	public static String mApplicationName = "com.unicom.dcLoader.UnicomApplication";
	//接入联通应用基类
	public static Application mApplication;
	
	/**
	 * Does no setup; the carrier library is reached only through Utils.getInstances() when a call
	 * needs it.
	 */
	@Override
	public void init(Activity activity,String appid) {
	}
	
	/**
	 * 加载Application
	 */
	public static void loadApplication(Context context){ 
	}
	
	@Override
	public void launch(Application application) {
		// Only logs; the try/catch keeps any logging exception from escaping launch.
		try {
			LogUtils.i("联通launch开始");
		}catch(Exception e) {
			LogUtils.w("联通launch异常:"+e.getMessage());
		}
	}
	/**
	 *方法作用 :用于类加载时按照配置文件中classname中反射加载
	 */
	public static void attachBaseContext(Application app, Context base) {
	}
	
	@Override
	public void onCreate(Activity activity) {
	}
	
	@Override
	public void onStart(Activity activity) {
	}
	
	@Override
	public void onResume(Activity activity) {
        // Looks the Utils class up by name and calls getInstances before onResume, so the library
        // singleton exists before the activity is handed to it. Any reflection failure, such as a
        // missing class or method, is caught and printed, so the host lifecycle carries on.
        try {
            Class<?> utilsClass = Class.forName("com.unicom.dcLoader.Utils");
            if (utilsClass != null) {
            	Method getInstancesMethod = utilsClass.getMethod("getInstances");
            	getInstancesMethod.invoke(utilsClass);
            	Method onResumeMethod = utilsClass.getMethod("onResume",Context.class);
            	onResumeMethod.invoke(utilsClass, activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	}

	@Override
	public void onPause(Activity activity) {
		 // Mirrors onResume: getInstances is called first, then onPause is given the activity, and
		 // reflection errors are only printed.
		 try {
	            Class<?> utilsClass = Class.forName("com.unicom.dcLoader.Utils");
	            if (utilsClass != null) {
	            	Method getInstancesMethod = utilsClass.getMethod("getInstances");
	            	getInstancesMethod.invoke(utilsClass);
	            	Method onPauseMethod = utilsClass.getMethod("onPause",Context.class);
	            	onPauseMethod.invoke(utilsClass, activity);
	            }
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	}
	
	@Override
	public void onStop(Activity activity) {
	}
	
	@Override
	public void onDestroy(Activity activity) {
	}
	
	@Override
	public void onNewIntent(Intent intent) {
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	
	/**
	 * 联通支付,计费代码为订购代码时走联通订购
	 * @param payWay
	 * @param orderNumber
	 * @param activity
	 */
	@Override
	public void carrierPay(PayWay payWay,String orderNumber, Activity activity) {
		LogUtils.i("开始联通支付carrierPay"+" FeeCode:"+payWay.getFeeCode());
		// The fee code is read from PayWay for the log and for this check, so a null fee code
		// throws here before either path starts.
		if (payWay.getFeeCode().equals(ORDER_PAYCODE)) {
			//走联通订购
			carrierOrder(payWay, orderNumber, activity);
		}else {
			//走联通计费点
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// The library pay call is posted with runOnUiThread, so carrierPay may be
					// called from any thread; the listener forwards only paycode, flag and error
					// to payResult, and coderesult is only logged.
					Utils.getInstances().pay(activity, payWay.getFeeCode(), new Utils.UnipayPayResultListener() {
						@Override
						public void PayResult(String paycode, int flag, int coderesult, String error) {
							LogUtils.i("联通支付结果flag:"+flag+" flag2:"+coderesult+" error:"+error);
							payResult(paycode, flag, error, orderNumber, payWay);
						}
					});
				}
			});
			
		}
	}
	
	/**
	 * 通过计费点进行支付
	 * @param paycode
	 * @param flag
	 * @param error
	 * @param orderNumber
	 * @param payWay
	 */
	public void payResult(String paycode, int flag, String error, String orderNumber, PayWay payWay) {
		// Maps the flag to a callback code: 1 gives 9999, 2 gives 1000 and 3 gives 2000. Any other
		// flag matches no branch, so no callback is sent for that payment.
		if (SUCCESS_SMS==flag) {
			LogUtils.i("联通支付成功");
			//支付成功
			CallbackManager.onPayCallBack(9999, "支付成功", orderNumber, orderNumber, payWay.getRealPrice());
		}else if (FAILED==flag) {
			LogUtils.i("联通支付失败，错误代码:"+error);
			//计费失败
			CallbackManager.onPayCallBack(1000, "支付失败", orderNumber, orderNumber, payWay.getRealPrice());
		}else if (CANCEL==flag) {
			LogUtils.i("联通支付取消");
			//取消计费
			CallbackManager.onPayCallBack(2000, "支付取消", orderNumber, orderNumber, payWay.getRealPrice());
		}
	}
	
	/**
	 * 走联通订购
	 * @param payWay
	 * @param orderNumber
	 * @param activity
	 */
	@Override
	public void carrierOrder(final PayWay payWay,final String orderNumber, Activity activity) {
		// Builds the command from the whole-number part of the real price; for example "15.00"
		// becomes "month_order_15". The price must contain a '.', because with none indexOf
		// returns -1 and substring(0, -1) throws.
		final String command = "month_order_"+ payWay.getRealPrice().substring(0, payWay.getRealPrice().indexOf("."));
		LogUtils.i("开始联通订购carrierOrder");
		JSONObject j = new JSONObject();
		try {
			// If put fails, the exception is only printed and the command is still sent,
			// serialized from whatever the object holds.
			j.put("command", command);
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		 //执行订购
		Utils.getInstances().customCommand(activity, j.toString(), new Utils.UnipayCommandResultListener() {
			@Override
			public void CommandResult(String data) {
				LogUtils.i("CommandResult:"+data);
				 try {
					// Expects a JSON reply whose "result" field holds a number as a string: 1 is
					// success, 2 failure, 3 cancel. Any other number also reports failure (1000),
					// and unparseable JSON reports failure through the catch below.
					JSONObject resultJson = new JSONObject(data);
					if (resultJson != null) {
					    String result = resultJson.getString("result");
					    switch(Integer.parseInt(result)){
					        case 1 : 
					        	LogUtils.i("联通订购成功");
					    		CallbackManager.onPayCallBack(9999, "支付成功", orderNumber, orderNumber, payWay.getRealPrice());
					            break;
					        case 2 : 
					        	LogUtils.i("联通订购失败");
					        	CallbackManager.onPayCallBack(1000, "支付失败", orderNumber, orderNumber, payWay.getRealPrice());
					            break;
					        case 3 : 
					        	LogUtils.i("联通订购取消");
					        	CallbackManager.onPayCallBack(2000, "支付取消", orderNumber, orderNumber, payWay.getRealPrice());
					            break;
					        default :
					        	LogUtils.i("联通订购失败");
					        	CallbackManager.onPayCallBack(1000, "支付失败", orderNumber, orderNumber, payWay.getRealPrice());
					            break;
					    }
					 }else{
						 LogUtils.i("联通订购失败");
				         CallbackManager.onPayCallBack(1000, "支付失败", orderNumber, orderNumber, payWay.getRealPrice());
					 }
				} catch (JSONException e) {
					e.printStackTrace();
					LogUtils.i("联通订购失败");
		        	CallbackManager.onPayCallBack(1000, "支付失败", orderNumber, orderNumber, payWay.getRealPrice());
				}
			}
		});
	}

	@Override
	public void channelOrder(PayWay payWay, String orderNumber, Activity activity) {
	}

	@Override
	public void channelPay(PayWay payWay, String orderNumber, Activity activity) {
		
	}
}
