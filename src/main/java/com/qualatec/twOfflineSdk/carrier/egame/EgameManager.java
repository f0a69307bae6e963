/*
 * Carrier billing adapter that fills the TwOfflineSDKImpl hooks by calling the EgamePay library;
 * the lifecycle hooks and channelPay do nothing. init is the only place where EgamePay.init is
 * called. Each billing method builds a string map keyed by the PayWay fee code and calls EgamePay.
 * It then maps the library's success, failure and cancel callbacks to CallbackManager codes 9999,
 * 1000 and 2000, and reports 1000 when the call itself throws. carrierOrder saves the order number
 * through Tools.setOrder on success, and carrierQueryOrder reads it back with Tools.getOrder to
 * ask for the subscription status.
 */
package com.qualatec.twOfflineSdk.carrier.egame;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.egame.terminal.paysdk.EgameExitListener;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.egame.terminal.paysdk.EgameQueryOrderInterface;

import com.qualatec.twOfflineSdk.bean.PayWay;
import com.qualatec.twOfflineSdk.callback.CallbackManager;
import com.qualatec.twOfflineSdk.sdk.TwOfflineSDKImpl;
import com.qualatec.twOfflineSdk.tools.LogUtils;
import com.qualatec.twOfflineSdk.tools.StringUtils;
import com.qualatec.twOfflineSdk.tools.Tools;

import java.util.HashMap;
import java.util.Map;

/**
 * 电信SDK入口
 */
public class EgameManager extends TwOfflineSDKImpl {

	
	@Override
	public void init(Activity context, final String appKey) {
		// Exceptions from the library init are logged and swallowed, so the caller is never told
		// that init failed.
		try {
			EgamePay.init(context);
			LogUtils.i("EgamePay 初始化 成功");
		}catch (Exception e)
		{
			LogUtils.w("EgamePay init catched exceptions:" + e.getMessage());
		}
	}

	@Override
	public void onCreate(Activity instance) {

	}

	@Override
	public void onStart(Activity instance) {

	}

	@Override
	public void onResume(Activity instance) {

	}

	@Override
	public void onPause(Activity instance) {

	}

	@Override
	public void onRestart(Activity instance) {

	}

	@Override
	public void onStop(Activity instance) {

	}

	@Override
	public void onDestroy(Activity instance) {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

	}

	@Override
	public void onNewIntent(Intent intent) {

	}

	@Override
	public void launch(Application instance) {

	}

	/**
	 * Empty, so this carrier bills only through the carrier methods below.
	 */
	@Override
	public void channelPay(final PayWay payWay, final String orderNumber, Activity activity) {
	}

	@Override
	public void carrierPay(final PayWay payWay, final String orderNumber, Activity activity) {
		LogUtils.i("EgamePay 开始支付");
        HashMap<String, String> map = new HashMap<String, String>();
		// toolsAlias carries the fee code from PayWay, and priority is set to "sms"; each pay
		// request in this class begins with these keys.
		map.put("toolsAlias", payWay.getFeeCode());
		map.put("priority", "sms");
        try {
            EgamePay.pay(activity, map, new EgamePayListener()
            {
                @Override
                public void paySuccess(Map<String, String> paramMap)
                {
                    LogUtils.i("电信支付成功");
                    // orderNumber fills both order arguments of the callback, together with the
                    // PayWay real price.
                    CallbackManager.onPayCallBack(9999, "支付成功", orderNumber, orderNumber, payWay.getRealPrice());
                }

                @Override
                public void payFailed(Map<String, String> paramMap, int paramInt)
                {
                    LogUtils.w("电信支付失败，错误代码：" + paramInt);
                    CallbackManager.onPayCallBack(1000, "支付失败 ", orderNumber, orderNumber, payWay.getRealPrice());
                }

                @Override
                public void payCancel(Map<String, String> paramMap)
                {
                    LogUtils.i("电信支付取消");
                    CallbackManager.onPayCallBack(2000, "支付取消", orderNumber, orderNumber, payWay.getRealPrice());
                }
            });
        } catch (Exception e) {
            LogUtils.w("电信支付异常:" + e.getMessage());
            // A thrown exception reports the same code 1000 as payFailed, so callers see a single
            // failure path.
            CallbackManager.onPayCallBack(1000, "支付失败", orderNumber, orderNumber, payWay.getRealPrice());
        }
	}

    /**
     * 取消订购(当前订购关系)
     * @param payWay
     * @param orderNumber
     * @param activity
     */
    @Override
    public void carrierCancelOrder(final PayWay payWay, final String orderNumber, Activity activity) {
        LogUtils.i("EgamePay 开始取消订购");
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("toolsAlias", payWay.getFeeCode());
        map.put("priority", "sms");
        // Prefers an order number stored under "dxOrderNumber" and falls back to the orderNumber
        // argument when StringUtils.isStrValid rejects the stored one.
        String dxOrderNumber = Tools.getData("dxOrderNumber", activity);
        if(StringUtils.isStrValid(dxOrderNumber)){
            map.put("cpParams", dxOrderNumber);
        }else{
            map.put("cpParams", orderNumber );
        }
        // A fresh random UUID goes in as userId on every request.
        map.put("userId", Tools.genarateUUID());
        // monthlyEvent "cancel" makes this pay call an unsubscribe request; the callbacks below
        // reuse the order codes and wording.
        map.put("monthlyEvent", "cancel");
        // 请求退订
        try {
            EgamePay.pay(activity, map, new EgamePayListener()
            {
                @Override
                public void paySuccess(Map<String, String> paramMap)
                {
                    LogUtils.i("电信取消订购成功");
                    CallbackManager.onPayCallBack(9999, "订购成功", orderNumber, orderNumber, payWay.getRealPrice());
                }

                @Override
                public void payFailed(Map<String, String> paramMap, int paramInt)
                {
                    LogUtils.w("电信订购失败，错误代码：" + paramInt);
                    CallbackManager.onPayCallBack(1000, "订购失败 ", orderNumber, orderNumber, payWay.getRealPrice());
                }

                @Override
                public void payCancel(Map<String, String> paramMap)
                {
                    LogUtils.i("电信订购取消");
                    CallbackManager.onPayCallBack(2000, "订购取消", orderNumber, orderNumber, payWay.getRealPrice());
                }
            });
        } catch (Exception e) {
            LogUtils.w("电信订购异常:" + e.getMessage());
            CallbackManager.onPayCallBack(1000, "订购失败", orderNumber, orderNumber, payWay.getRealPrice());
        }

    }

	/**
	 * 定制类计费
	 * @param payWay
	 * @param orderNumber
	 * @param activity
	 */
	@Override
    public void carrierOrder(final PayWay payWay, final String orderNumber, Activity activity) {
        LogUtils.i("EgamePay 开始支付:" + orderNumber );
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("toolsAlias", payWay.getFeeCode());
        map.put("priority", "sms");
        map.put("cpParams", orderNumber );
        map.put("userId", Tools.genarateUUID());
        // 请求支付
        try {
            EgamePay.pay(activity, map, new EgamePayListener()
            {
                @Override
                public void paySuccess(Map<String, String> paramMap)
                {
                    LogUtils.i("电信订购成功");
                    CallbackManager.onPayCallBack(9999, "订购成功", orderNumber, orderNumber, payWay.getRealPrice());
                    // Runs only on success and after the result callback, so carrierQueryOrder can
                    // later query this order.
                    Tools.setOrder(orderNumber);
                }

                @Override
                public void payFailed(Map<String, String> paramMap, int paramInt)
                {
                    LogUtils.w("电信订购失败，错误代码：" + paramInt);
                    CallbackManager.onPayCallBack(1000, "订购失败 ", orderNumber, orderNumber, payWay.getRealPrice());
                }

                @Override
                public void payCancel(Map<String, String> paramMap)
                {
                    LogUtils.i("电信订购取消");
                    CallbackManager.onPayCallBack(2000, "订购取消", orderNumber, orderNumber, payWay.getRealPrice());
                }
            });
        } catch (Exception e) {
            LogUtils.w("电信订购异常:" + e.getMessage());
            CallbackManager.onPayCallBack(1000, "订购失败", orderNumber, orderNumber, payWay.getRealPrice());
        }
    }

    @Override
    public void carrierQueryOrder(final PayWay payWay, final String orderNumber, Activity activity) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("toolsAlias", payWay.getFeeCode());
        // The query map has no priority key; monthlyEvent is "query" instead.
        map.put("monthlyEvent", "query");
        String order = Tools.getOrder();
        LogUtils.i("EgamePay 开始订购查询:" + order);
        // Uses the order saved by carrierOrder when it is valid, otherwise the orderNumber
        // argument.
        if(StringUtils.isStrValid(order)){
            map.put("cpParams", order);
        }else{
            map.put("cpParams", orderNumber);
        }
        map.put("userId", Tools.genarateUUID());

		try {
			EgamePay.queryUserMonthlyOrderStatus(activity, map, new EgameQueryOrderInterface() {
				@Override
				public void callBack(Map<String, String> map1, int index) {
                    // The library's status index is passed on unchanged.
                    CallbackManager.onQueryCallBack(index);
				}
			});
		}catch(Exception e){
			LogUtils.w("电信订购查询异常:" + e.getMessage());
            // Code 4 is reported when the query call throws.
            CallbackManager.onQueryCallBack(4);
		}
	}

	@Override
	public void exit(Activity paramActivity)
	{
		try {
			EgamePay.exit(paramActivity, new EgameExitListener() {
	
				@Override
				public void exit() {
                    // 5000 means the user confirmed exit, and 5001 below means the user cancelled
                    // it.
                    CallbackManager.onExitCallBack(5000);
				}
	
				@Override
				public void cancel() {
					CallbackManager.onExitCallBack(5001);
				}
			});
		}catch(Exception e){
			// When the library exit throws, the base class exit handles it before the warning is
			// logged.
			super.exit(paramActivity);
			LogUtils.w("电信退出异常:" + e.getMessage());
		}
	}

}
