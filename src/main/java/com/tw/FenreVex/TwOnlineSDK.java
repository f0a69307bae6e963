/*
 * Static facade that games call for login, payment, account panels and activity lifecycle events.
 * Each call is forwarded to one shared PayInterFace channel, which load creates lazily from a
 * class name in the twonlinepay.xml asset. Most entry points call load first and wrap the work in
 * a try block. On an exception, feature calls report a fixed failure code to the caller's
 * TWCallback through CallBackUtil, while the lifecycle hooks only log. initSDK also sets the
 * payment lock and the repeat-payment switch that pay checks, so it should run before pay.
 */
package com.tw.FenreVex;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.tw.FenreVex.bean.AppSetBean;
import com.tw.FenreVex.bean.TagBean;
import com.tw.FenreVex.callback.ChannelSpecialCallback;
import com.tw.FenreVex.callback.TWCallback;
import com.tw.FenreVex.net.ServerPath;
import com.tw.FenreVex.tools.CallBackUtil;
import com.tw.FenreVex.tools.SendUserInfoUtil;
import com.tw.FenreVex.tools.Tools;

public class TwOnlineSDK {

	/**
	 * Created once by load and never cleared. The exist methods use it without calling load, so
	 * they depend on an earlier call having loaded it.
	 */
	private static PayInterFace payInterFace;
	private static String AppId;
	/**
	 * Payment lock. pay sets it to false before dispatching. In the code shown, only initSDK sets
	 * it back to true, though as a public field other code can also change it.
	 */
	public static boolean ISPAYOK = true;
	/**
	 * 是否允许重复支付
	 */
	private static boolean REPAYSWITCH = false;
	
	
	/**
	 * 初始化
	 * 
	 * @param activity
	 *            上下文
	 * @param appId
	 *            app id
	 * @param isDebug
	 *            是否debug模式
	 * @param initUserInterface
	 *            接口回掉
	 */
	public static void initSDK(Context activity, String appId, boolean isDebug,
			TWCallback initUserInterface){
		initSDK(activity, appId, isDebug, initUserInterface,null);
	}
	
	public static void initSDK(Context activity, String appId, boolean isDebug,
			TWCallback initUserInterface,ChannelSpecialCallback channelSpecialCallback){
		try {
			Log.i("qualatec log", "call initsdk.");
			// Set before load, so channelSpecialCallback's guard passes even when loading the
			// channel class fails and the catch below runs.
			TagBean.isLoadInit = true;
			ISPAYOK = true;
			load(activity);
			AppId = appId;
			ServerPath.setUrl(activity, "onlinePayUrl.xml");
			
			// 获取重复支付的开关信息
			Tools.getAppSetBean(activity, appId);
			// The switch is read from AppSetBean's static getter after the getAppSetBean call
			// above, whose return value is discarded. Only the exact string "true" enables repeat
			// payment; null or any other value, such as "TRUE", leaves it off.
			if(AppSetBean.getRePaySwitch() != null && "true".equals(AppSetBean.getRePaySwitch())){
				REPAYSWITCH = true;
			}else{
				REPAYSWITCH = false;
			}
			
			// channelSpecialCallback may be null here. The base class's five-argument initSDK
			// ignores it unless the channel overrides that method.
			payInterFace.initSDK(activity, appId, isDebug, initUserInterface,channelSpecialCallback);
		} catch (Exception e) {
			Log.e("qualatec log", "init sdk error.");
			e.printStackTrace();
			// Any exception in the steps above, including an unresolvable channel class, reaches
			// the caller as code 03 with no data.
			CallBackUtil.initCallBack("03", null,
					initUserInterface);
		}
	}
	
	/**
	 * 渠道特殊回调，须在初始化之后调用
	 * 
	 * @param activity 上下文
	 * @param channelSpecialUserInterface 渠道特殊回调
	 */
	public static void channelSpecialCallback(Context activity,ChannelSpecialCallback channelSpecialUserInterface){
		try {
			// This checks only that initSDK was entered, not that it succeeded.
			if(!TagBean.isLoadInit){
				Log.e("qualatec log", "'TwOnlineSDK.channelSpecialCallback' must be load after init.");
				return ;
			}
			
			load(activity);
			payInterFace.channelSpecialCallback(activity, channelSpecialUserInterface);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * 登录
	 * 
	 * @param activity
	 *            上下文
	 * @param logininterface
	 */
	public static void loginSDK(Context activity,
			TWCallback logininterface) {
		try {
			load(activity);
			payInterFace.loginSDK(activity, logininterface);
		} catch (Exception e) {
			Log.e("qualatec log", "login sdk error.");
			e.printStackTrace();
			CallBackUtil.loginCallBack("04", null, null, null, null, logininterface);
		}
	}

	/**
	 * 
	 * @param activity
	 *            上下文
	 * @param payInterface
	 *            接口回调
	 */
	public static void pay(Context activity, Intent activityData,
			TWCallback payInterface) {
		try {
			// Blocks a new payment while the lock is taken unless repeat payment is on. Example:
			// with REPAYSWITCH false, a first pay sets ISPAYOK to false, so the next pay only
			// shows a toast and never invokes its callback.
			if(!REPAYSWITCH && !ISPAYOK){
				Tools.showToast(activity, "请等待上笔订单支付完成");
			}else{
				// The lock is taken before load and dispatch, so ISPAYOK also stays false when
				// either of them throws.
				ISPAYOK = false;
				load(activity);
				payInterFace.pay(activity, activityData, payInterface);
			}
		} catch (Exception e) {
			Log.e("qualatec log", "pay error.");
			e.printStackTrace();
			CallBackUtil.payCallBack(
					"06", null, null,
					null, payInterface);
		}
	}

	/**
	 * 查询
	 * 
	 * @param activity
	 *            上下文
	 * @param orderKey
	 *            订单号
	 * @param orderSerial
	 *            渠道支付号
	 * @param queryInterface
	 *            接口
	 */
	public static void queryOrderResutl(Context activity, String orderKey,
			String orderSerial, TWCallback queryInterface) {
		try {
			load(activity);
			payInterFace.queryOrderResult(activity, orderKey, orderSerial,
					queryInterface);
		} catch (Exception e) {
			// Unlike the other entry points, this catch does not log; the failure goes only to the
			// callback.
			CallBackUtil.payQueryResultCallBack(
					"04", null, null, null,
					queryInterface);
		}
	}

	/**
	 * 是否存在浮动按钮
	 * 
	 * @return
	 */
	public static boolean existFloatingWindow() {
		// Like the other exist methods, this uses payInterFace without calling load. If no earlier
		// call has loaded a channel, the NullPointerException reaches the caller.
		return payInterFace.existFloatingWindow();
	}

	/**
	 * 是否存在销毁SDK面板
	 * 
	 * @return
	 */
	public static boolean existDestroySDKWindow() {
		return payInterFace.existDestroySDKWindow();
	}

	/**
	 * 是否存在切换账号功能
	 * 
	 * @return
	 */
	public static boolean existLogoutAccount() {
		return payInterFace.existLogoutAccount();
	}

	/**
	 * 是否存在社区功能
	 * 
	 * @return
	 */
	public static boolean existBbs() {
		return payInterFace.existBbs();
	}

	/**
	 * 是否存在sendUserInfo
	 * 
	 * @return
	 */
	public static boolean existSendUserInfo() {
		return payInterFace.existSendUserInfo();
	}
	
	/**
	 * 是否存在用户中心
	 * 
	 * @return
	 */
	public static boolean existUserCenter() {
		return payInterFace.existUserCenter();
	}

	/**
	 * 开启浮动按钮
	 * 
	 * @param context
	 * @param fuserInterface
	 */
	public static void openFloatingWindow(Context context,
			TWCallback fuserInterface) {
		try {
			load(context);
			payInterFace.openFloatingWindow(context, fuserInterface);
		} catch (Exception e) {
			Log.e("qualatec log", "openFloatingWindow error.");
			e.printStackTrace();
			CallBackUtil.openFloatCallBack(
					"03", fuserInterface);
		}
	}

	/**
	 * 开启用户中心
	 * 
	 * @param context
	 * @param usercenterInterface
	 */
	public static void openUserCenter(Context context,
			TWCallback usercenterInterface) {
		try {
			load(context);
			payInterFace.openUserCenter(context, usercenterInterface);
		} catch (Exception e) {
			Log.e("qualatec log", "openUserCenter error.");
			e.printStackTrace();
			CallBackUtil.openUserCenterCallBack(
					"03", usercenterInterface);
		}
	}

	/**
	 * 开启论坛
	 * 
	 * @param context
	 * @param usercenterInterface
	 */
	public static void openBbs(Context context, TWCallback usercenterInterface) {
		try {
			load(context);
			payInterFace.openBbs(context, usercenterInterface);
		} catch (Exception e) {
			Log.e("qualatec log", "openBbs error.");
			e.printStackTrace();
			CallBackUtil.openBbsCallBack(
					"03", usercenterInterface);
		}
	}

	/**
	 * 销毁SDK
	 * 
	 * @param context
	 * @param destroyUserInterface
	 */
	public static void destroySDK(Context context,
			TWCallback destroyUserInterface) {
		try {
			load(context);
			payInterFace.destroySDK(context, destroyUserInterface);
		} catch (Exception e) {
			Log.e("qualatec log", "destroySDK error.");
			e.printStackTrace();
			CallBackUtil.destroyCallBack(
					"03", destroyUserInterface);
		}
	}

	/**
	 * 切换账号
	 * 
	 * @param context
	 * @param logoutSDKlListener
	 */
	public static void logoutAccount(Context context,
			TWCallback logoutSDKlListener) {
		try {
			load(context);
			payInterFace.logoutAccount(context, logoutSDKlListener);
		} catch (Exception e) {
			Log.e("qualatec log", "logoutAccount error.");
			e.printStackTrace();
			CallBackUtil.logoutCallBack(
					"03", logoutSDKlListener);
		}
	}
	
	/**
	 * 上传角色信息
	 * 
	 * @param context
	 * @param data
	 * @param sendUserInfoInterface
	 */
	public static void sendUserInfo(Context context, Intent data,
			TWCallback sendUserInfoInterface) {
		try {
			load(context);
			// Hands the channel the app id saved by initSDK. It is null if initSDK never reached
			// that assignment.
			payInterFace.setAppId(AppId);
			
			SendUserInfoUtil sendUserInfoUtil = new SendUserInfoUtil();
			
			// Role info is uploaded only when CheckRoleInfo accepts it. The user id sent is
			// whatever PayInterFace.userId holds at this moment.
			if(sendUserInfoUtil.CheckRoleInfo(context,data,sendUserInfoInterface)){
				sendUserInfoUtil.SendUserInfo(context,data,AppId,PayInterFace.userId);
			}
		} catch (Exception e) {
			Log.e("qualatec log", "sendUserInfo error.");
			e.printStackTrace();
		}
		
		// This is a separate try block, so the channel's own sendUserInfo still runs when the
		// upload step above throws. Only a failure here reaches the callback, with code 03.
		try {
			payInterFace.sendUserInfo(context, data, sendUserInfoInterface);
		} catch (Exception e) {
			Log.e("qualatec log", "sendUserInfo error.");
			e.printStackTrace();

			CallBackUtil.sendUserInfoCallBack(
					"03", sendUserInfoInterface);
		} 
	}

	/**
	 * 检查版本信息
	 * 
	 * @param context
	 * @param appId
	 * @param mCheckAppVersionInterface
	 */
	public static void checkAppVersion(Context context, String appId,
			TWCallback mCheckAppVersionInterface) {
		try {
			load(context);
			payInterFace.checkAppVersionByChannel(context,
					mCheckAppVersionInterface);
		} catch (Exception e) {
			Log.e("qualatec log", "checkAppVersion error.");
			e.printStackTrace();
			CallBackUtil.checkAppVersionCallBack(
					"03",
					mCheckAppVersionInterface);
		}
	}

	/**
	 * 渠道更新
	 * 
	 * @param context
	 * @param mUpdateAppInterface
	 */
	public static void updateApp(Context context,
			TWCallback mUpdateAppInterface) {
		try {
			load(context);
			payInterFace.updateApp(context, mUpdateAppInterface);
		} catch (Exception e) {
			Log.e("qualatec log", "updateApp error.");
			e.printStackTrace();
			CallBackUtil.updateAppCallBack(
					"03", mUpdateAppInterface);
		}
	}

	/**
	 * 礼品码兑换
	 * 
	 * @param context
	 * @param data
	 * @param redeemGiftPackInterface
	 */
	public static void redeemGiftPack(Context context, Intent data,
			TWCallback redeemGiftPackInterface) {
		try {
			load(context);
			payInterFace.redeemGiftPack(context, data, redeemGiftPackInterface);
		} catch (Exception e) {
			Log.e("qualatec log", "redeemGiftPack error.");
			e.printStackTrace();
			CallBackUtil.redeemGiftPackCallBack(
					"06", redeemGiftPackInterface);
		}
	}

	/**
	 * Each lifecycle hook loads the channel if needed and forwards the event. Exceptions are
	 * logged and swallowed, and no callback is made.
	 */
	public static void onCreate(Context context) {
		try {
			load(context);
			payInterFace.onCreate(context);
		} catch (Exception e) {
			Log.e("qualatec log", "onCreate error.");
			e.printStackTrace();
		}
	}


	public static void onActivityResult(Context context, int requestCode,
			int resultCode, Intent data) {
		try {
			load(context);
			payInterFace.onActivityResult(context, requestCode, resultCode, data);
		} catch (Exception e) {
			Log.e("qualatec log", "onActivityResult error.");
			e.printStackTrace();
		}

	}

	public static void onNewIntent(Context context, Intent intent) {
		try {
			load(context);
			payInterFace.onNewIntent(context, intent);
		} catch (Exception e) {
			Log.e("qualatec log", "onNewIntent error.");
			e.printStackTrace();
		}
	}

	public static void onStop(Context context) {
		try {
			load(context);
			payInterFace.onStop(context);
		} catch (Exception e) {
			Log.e("qualatec log", "onStop error.");
			e.printStackTrace();
		}

	}

	public static void onRestart(Context context) {
		try {
			load(context);
			payInterFace.onRestart(context);
		} catch (Exception e) {
			Log.e("qualatec log", "onRestart error.");
			e.printStackTrace();
		}

	}

	public static void onPause(Context context) {
		try {
			load(context);
			payInterFace.onPause(context);
		} catch (Exception e) {
			Log.e("qualatec log", "onPause error.");
			e.printStackTrace();
		}
	}

	public static void onResume(Context context) {
		try {
			load(context);
			payInterFace.onResume(context);
		} catch (Exception e) {
			Log.e("qualatec log", "onResume error.");
			e.printStackTrace();
		}
	}

	public static void onDestroy(Context context) {
		try {
			load(context);
			payInterFace.onDestroy(context);
		} catch (Exception e) {
			Log.e("qualatec log", "onDestroy error.");
			e.printStackTrace();
		}
	}

	public static void onStart(Context context) {
		try {
			load(context);
			payInterFace.onStart(context);
		} catch (Exception e) {
			Log.e("qualatec log", "onStart error.");
			e.printStackTrace();
		}
	}

	// 按assets中配置的渠道类名反射创建渠道实现
	private static void load(Context context) throws Exception {
		// Runs only while no channel exists; later calls skip the load. If the name cannot be
		// resolved, does not name a PayInterFace, or cannot be instantiated, the exception
		// propagates to the caller's catch. payInterFace then stays null, so the next call tries
		// again. newInstance needs an accessible no-argument constructor on the channel class.
		if (payInterFace == null) {

			String channelClass = Tools.getChannelFromAssets(context,
					"twonlinepay.xml");
			payInterFace = (PayInterFace) Class.forName(channelClass)
					.newInstance();

		}
	}

}
