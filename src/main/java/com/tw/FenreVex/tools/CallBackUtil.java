/*
 * Turns the outcome of each SDK operation into JSON and hands it to a host callback. Each result
 * is tagged with a fixed integer that tells the receiver which operation finished. Every method
 * fills a result bean from its arguments, serializes it with Tools.ToJson, and makes exactly one
 * callback call. The two login methods also write the shared static PayInterFace.userId and, on
 * code "01", persist the login JSON. payCallBack sets the static TwOnlineSDK.ISPAYOK flag. Callers
 * must pass a non-null callback.
 */
package com.tw.FenreVex.tools;

import com.tw.FenreVex.PayInterFace;
import com.tw.FenreVex.TwOnlineSDK;
import com.tw.FenreVex.bean.CodeResultBean;
import com.tw.FenreVex.bean.InitResultBean;
import com.tw.FenreVex.bean.LoginResultBean;
import com.tw.FenreVex.bean.PayQueryResultBean;
import com.tw.FenreVex.bean.PayResultBean;
import com.tw.FenreVex.callback.ChannelSpecialCallback;
import com.tw.FenreVex.callback.TWCallback;

public class CallBackUtil {

	/**
	 * 检测版本回调
	 */
	public static void checkAppVersionCallBack(String code, TWCallback callback) {
		CodeResultBean bean = new CodeResultBean();
		bean.code = code;
		// The tags in this class are 1 to 8 and 10 to 13; tags 2 and 3 are each used by two
		// methods, so the tag alone does not always identify the method.
		callback.responseData(11,
				Tools.ToJson(bean));
	}

	/**
	 * sdk销毁回调
	 */
	public static void destroyCallBack(String code, TWCallback callback) {
		CodeResultBean bean = new CodeResultBean();
		bean.code = code;
		callback.responseData(4, Tools.ToJson(bean));
	}

	public static void initCallBack(String code, String channelId,
			TWCallback callback) {
		InitResultBean bean = new InitResultBean();
		bean.code = code;
		bean.channelId = channelId;
		// Besides the login, pay and query results, init is the only result that also carries the
		// channel id.
		callback.responseData(1, Tools.ToJson(bean));
	}

	/**
	 * 登陆信息回调
	 */
	public static void loginCallBack(String code, String userId,
			String channelId, String sessionId, String userName,
			ChannelSpecialCallback back) {
		LoginResultBean bean = new LoginResultBean();
		bean.code = code;
		bean.channelId = channelId;
		bean.sessionId = sessionId;
		bean.userId = userId;
		bean.userName = userName;

		// The shared user id is written before the callback fires, so code run inside
		// switchAccount already sees the new user.
		PayInterFace.userId = userId;
		// Unlike the other methods, this one reports through switchAccount, but it uses the same
		// tag 2 as the TWCallback overload.
		back.switchAccount(2, Tools.ToJson(bean));
		// A null code throws NullPointerException here, after the callback has already run; only
		// code "01" writes the login JSON to file, serialized a second time.
		if (code.equals("01")) {
			Tools.saveLoginStrToFile(Tools.ToJson(bean));
		}
	}

	/**
	 * Identical to the previous overload except the result goes to responseData; keep the two in
	 * step when changing either.
	 */
	public static void loginCallBack(String code, String userId,
			String channelId, String sessionId, String userName,
			TWCallback back) {
		LoginResultBean bean = new LoginResultBean();
		bean.code = code;
		bean.channelId = channelId;
		bean.sessionId = sessionId;
		bean.userId = userId;
		bean.userName = userName;

		PayInterFace.userId = userId;
		back.responseData(2, Tools.ToJson(bean));
		if (code.equals("01")) {
			Tools.saveLoginStrToFile(Tools.ToJson(bean));
		}
	}

	public static void logoutCallBack(String code, TWCallback callback) {
		CodeResultBean bean = new CodeResultBean();
		bean.code = code;
		callback.responseData(13, Tools.ToJson(bean));
	}

	public static void openBbsCallBack(String code, TWCallback callback) {
		CodeResultBean bean = new CodeResultBean();
		bean.code = code;
		callback.responseData(7, Tools.ToJson(bean));
	}

	public static void openFloatCallBack(String code, TWCallback callback) {
		CodeResultBean bean = new CodeResultBean();
		bean.code = code;
		callback.responseData(8, Tools.ToJson(bean));
	}

	public static void openUserCenterCallBack(String code, TWCallback callback) {
		CodeResultBean bean = new CodeResultBean();
		bean.code = code;
		callback.responseData(6,
				Tools.ToJson(bean));
	}

	/**
	 * 支付信息回调
	 */
	public static void payCallBack(String code, String userId,
			String channelId, String orderId, TWCallback back) {
		// The flag is set before anything else and for any code, so a failed pay result also sets
		// it.
		TwOnlineSDK.ISPAYOK = true;
		PayResultBean bean = new PayResultBean();
		bean.code = code;
		bean.channelId = channelId;
		bean.orderId = orderId;
		bean.userId = userId;
		back.responseData(3, Tools.ToJson(bean));
	}

	/**
	 * 查询支付结果回调
	 */
	public static void payQueryResultCallBack(String code, String userId,
			String channelId, String orderId, TWCallback back) {
		PayQueryResultBean bean = new PayQueryResultBean();
		bean.code = code;
		bean.channelId = channelId;
		bean.orderId = orderId;
		bean.userId = userId;
		// Uses tag 3 like payCallBack, but leaves ISPAYOK untouched.
		back.responseData(3, Tools.ToJson(bean));
	}

	public static void redeemGiftPackCallBack(String code, TWCallback callback) {
		CodeResultBean bean = new CodeResultBean();
		bean.code = code;
		callback.responseData(10,
				Tools.ToJson(bean));
	}

	public static void sendUserInfoCallBack(String code, TWCallback callback) {
		CodeResultBean bean = new CodeResultBean();
		bean.code = code;
		callback.responseData(5, Tools.ToJson(bean));
	}

	public static void updateAppCallBack(String code, TWCallback callback) {
		CodeResultBean bean = new CodeResultBean();
		bean.code = code;
		callback.responseData(12,
				Tools.ToJson(bean));
	}
}
